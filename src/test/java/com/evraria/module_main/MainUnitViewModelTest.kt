/*
 * Calls unitConversion directly and reads back the string it publishes, covering factor-only
 * units, temperature's offsets and the empty result for input it cannot convert.
 */
package com.evraria.module_main

import com.evraria.module_main.jisuan.MainUnitViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainUnitViewModelTest {

    private val viewModel = MainUnitViewModel()

    /**
     * unitConversion sets LiveData.value, which LiveData allows only on the main thread;
     * Robolectric runs the test on that thread, so the value can be read back at once.
     */
    private fun convert(input: String, from: String, to: String, type: String): String? {
        viewModel.unitConversion(input, from, to, type)
        return viewModel.unitConversionResult.value
    }

    @Test
    fun factorUnitsConvertBothWays() {
        assertEquals("2500", convert("2.5", "km", "m", "longness"))
        // 2.5 / 1000 is not exact as a double; rounding to ten significant digits and stripping
        // zeros turns it into 0.0025.
        assertEquals("0.0025", convert("2.5", "m", "km", "longness"))
    }

    @Test
    fun temperatureConvertsByFormula() {
        assertEquals("-40", convert("-40", "℃", "℉", "temperature"))
        // 0 K is 0 in the base unit; subtracting ℃'s offset of 273.15 and dividing by its factor
        // of 1 gives -273.15.
        assertEquals("-273.15", convert("0", "K", "℃", "temperature"))
    }

    @Test
    fun unknownUnitsAndInputThatIsNoNumberGiveAnEmptyResult() {
        assertEquals("", convert("1", "km", "kg", "longness"))
        assertEquals("", convert("1", "kg", "g", "longness"))
        assertEquals("", convert("1,5", "km", "m", "longness"))
    }
}
