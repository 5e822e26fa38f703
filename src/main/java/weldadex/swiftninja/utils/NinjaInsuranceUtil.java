/*
 * Computes the insurance fee for a declared goods value; because the branches compare fixed
 * literals, only the "th" branch runs.
 */
package weldadex.swiftninja.utils;

public class NinjaInsuranceUtil {

    public static final double MAX_GOODS_VALUE_TH = 50000;

    public static double getInsuranceFee(double goodsValue) {
        double insuranceFee = 0;
        if ("th".equals("id")) {
            if (goodsValue <= 1000000) {
                insuranceFee = 2500;
            } else {
                insuranceFee = goodsValue * 0.0025;
                insuranceFee = Math.floor(insuranceFee * 100) / 100;
            }
        } else if ("th".equals("th")) {
            if (goodsValue <= 2000) {
                insuranceFee = 20;
            } else {
                // Above 2000 the fee is 1% truncated to two decimals: 3456.78 gives 34.5678,
                // floored to 34.56.
                insuranceFee = goodsValue * 0.01;
                insuranceFee = Math.floor(insuranceFee * 100) / 100;
            }
        }

        return insuranceFee;
    }
}
