/*
 * Keeps the units screen's state in four LiveData fields and converts units itself from a fixed
 * table; currency pairs are only stored. unitType publishes one type's entries. unitConversion
 * looks both symbols up in the same type's list, so it must get the type the symbols came from.
 * Each conversion passes through the type's base unit, and each failure publishes "" instead of
 * keeping the last result.
 */
package com.evraria.module_main.jisuan

import androidx.lifecycle.MutableLiveData
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.module_main.entity.UnitTypeResult
import java.math.BigDecimal
import java.math.MathContext

/**
 * State of the units screen: the units of the chosen type, the unit and currency pairs, and the
 * last conversion ("" when it failed).
 */
class MainUnitViewModel : BaseViewModel() {

    val unitTypeResult = MutableLiveData<List<UnitTypeResult>>()
    val unitFromToTo = MutableLiveData<Pair<UnitTypeResult, UnitTypeResult>>()
    val unitConversionResult = MutableLiveData<String>()
    val moneyFromToTo = MutableLiveData<Pair<UnitTypeResult, UnitTypeResult>>()

    /**
     * A value in this unit is value * factor + offset in the type's base unit.
     */
    private class Measure(val symbol: String, val name: String, val factor: Double, val offset: Double = 0.0)

    /**
     * In each list, the entry with factor 1 and no offset is the type's base unit, such as m, B or
     * K. Symbols are the lookup keys, so each must be unique within its type. For ℉, 32 gives 32 ×
     * 5/9 + 459.67 × 5/9 = 273.15 K, the same as 0 ℃.
     */
    private val units = mapOf(
        "longness" to listOf(Measure("km", "千米", 1000.0), Measure("m", "米", 1.0), Measure("cm", "厘米", 0.01), Measure("mm", "毫米", 0.001), Measure("mi", "英里", 1609.344), Measure("ft", "英尺", 0.3048), Measure("in", "英寸", 0.0254)),
        "area" to listOf(Measure("km²", "平方千米", 1e6), Measure("m²", "平方米", 1.0), Measure("ha", "公顷", 1e4), Measure("亩", "亩", 1e4 / 15), Measure("cm²", "平方厘米", 1e-4)),
        "volume" to listOf(Measure("m³", "立方米", 1.0), Measure("L", "升", 1e-3), Measure("mL", "毫升", 1e-6), Measure("gal", "美制加仑", 0.003785411784)),
        "temperature" to listOf(Measure("℃", "摄氏度", 1.0, 273.15), Measure("℉", "华氏度", 5.0 / 9, 459.67 * 5 / 9), Measure("K", "开尔文", 1.0)),
        "weight" to listOf(Measure("kg", "千克", 1.0), Measure("g", "克", 1e-3), Measure("t", "吨", 1000.0), Measure("斤", "斤", 0.5), Measure("lb", "磅", 0.45359237)),
        "power" to listOf(Measure("kW", "千瓦", 1000.0), Measure("W", "瓦", 1.0), Measure("hp", "马力", 735.49875)),
        "pressure" to listOf(Measure("kPa", "千帕", 1000.0), Measure("Pa", "帕", 1.0), Measure("MPa", "兆帕", 1e6), Measure("bar", "巴", 1e5), Measure("atm", "标准大气压", 101325.0)),
        "work" to listOf(Measure("kJ", "千焦", 1000.0), Measure("J", "焦耳", 1.0), Measure("kWh", "千瓦时", 3.6e6), Measure("cal", "卡", 4.184), Measure("kcal", "千卡", 4184.0)),
        "farad" to listOf(Measure("F", "法拉", 1.0), Measure("mF", "毫法", 1e-3), Measure("μF", "微法", 1e-6), Measure("nF", "纳法", 1e-9), Measure("pF", "皮法", 1e-12)),
        "frequency" to listOf(Measure("kHz", "千赫", 1000.0), Measure("Hz", "赫兹", 1.0), Measure("MHz", "兆赫", 1e6), Measure("GHz", "吉赫", 1e9)),
        "time" to listOf(Measure("h", "小时", 3600.0), Measure("min", "分钟", 60.0), Measure("s", "秒", 1.0), Measure("ms", "毫秒", 1e-3), Measure("d", "天", 86400.0)),
        "speed" to listOf(Measure("km/h", "千米/时", 1 / 3.6), Measure("m/s", "米/秒", 1.0), Measure("mph", "英里/时", 0.44704), Measure("kn", "节", 1852 / 3600.0)),
        "datastorage" to listOf(Measure("GB", "吉字节", 1073741824.0), Measure("MB", "兆字节", 1048576.0), Measure("KB", "千字节", 1024.0), Measure("B", "字节", 1.0), Measure("bit", "比特", 0.125)),
        "angle" to listOf(Measure("°", "度", 1.0), Measure("rad", "弧度", 180 / Math.PI), Measure("′", "分", 1 / 60.0), Measure("″", "秒", 1 / 3600.0)),
    )

    fun unitType(type: String) {
        // code and unit both get the symbol, so a picker that shows unit lists symbols. An unknown
        // type publishes an empty list.
        unitTypeResult.value = units[type].orEmpty().map { UnitTypeResult(it.symbol, it.name, it.symbol) }
    }

    fun unitTransition(from: UnitTypeResult, to: UnitTypeResult) {
        unitFromToTo.value = from to to
    }

    fun moneyTransition(from: UnitTypeResult, to: UnitTypeResult) {
        moneyFromToTo.value = from to to
    }

    /**
     * Converts input from fromUnit to toUnit of type, to at most 10 significant digits.
     */
    fun unitConversion(input: String, fromUnit: String, toUnit: String, type: String) {
        val list = units[type].orEmpty()
        val from = list.find { it.symbol == fromUnit }
        val to = list.find { it.symbol == toUnit }
        val value = input.toDoubleOrNull()
        // Value to base, then base to target. 2.5 km gives 2.5 × 1000 + 0 = 2500, then (2500 - 0)
        // / 1 = 2500 m. -40 ℃ gives 233.15 K, then (233.15 - 255.37) / (5/9) = -40 ℉.
        val result = if (from == null || to == null || value == null) null
        else ((value * from.factor + from.offset) - to.offset) / to.factor
        // The finite check must come first, because new BigDecimal(double) throws on NaN or
        // infinity, which inputs such as "NaN" or "1e400" produce. MathContext(10) rounds half-up
        // to ten significant digits, and toPlainString avoids the exponent form, so 2500.0 prints
        // as "2500", not "2.5E+3".
        unitConversionResult.value = result?.takeIf { it.isFinite() }
            ?.let { BigDecimal(it).round(MathContext(10)).stripTrailingZeros().toPlainString() } ?: ""
    }
}
