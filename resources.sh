# Run by Maven (exec plugin, process-sources): unpacks the AARs into target/classes, links every res/ with
# the app's manifest and assets into target/dependency/r.apk, compiles the R classes and points Robolectric
# at the apk. Needs Debian's aapt (aapt2) and android-framework-res.
set -e
cd target/dependency
R= s=../../src/main c=../classes
mkdir -p $c/com/android/tools
for a in *.aar;do d=${a%.aar};unzip -qo $a -d $d;unzip -qo $d/classes.jar -d $c;done
for r in */res $s/res;do z=${#R}.zip;aapt2 compile --dir $r -o $z;R="$R -R $z";done
aapt2 link -o r.apk -I /usr/share/android-framework-res/framework-res.apk --manifest $s/AndroidManifest.xml -A $s/assets --java gen --auto-add-overlay$R --extra-packages $(grep -hoP 'package="\K[^"]*' */AndroidManifest.xml|paste -sd:)
javac -d $c $(find gen -type f)
echo android_resource_apk=target/dependency/r.apk>$c/com/android/tools/test_config.properties
