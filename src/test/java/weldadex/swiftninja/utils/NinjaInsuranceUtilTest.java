/*
 * Checks the fee: 2000 gives a flat 20, and 3456.78 gives one percent, 34.5678, floored to 34.56.
 */
package weldadex.swiftninja.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NinjaInsuranceUtilTest {

    @Test
    public void flatFeeUpToTheThresholdThenOnePercentFlooredToCents() {
        assertEquals(20, NinjaInsuranceUtil.getInsuranceFee(2000), 0);
        assertEquals(34.56, NinjaInsuranceUtil.getInsuranceFee(3456.78), 1e-9);
    }
}
