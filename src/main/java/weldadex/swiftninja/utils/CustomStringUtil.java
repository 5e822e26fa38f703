/*
 * Formats money and phone numbers for the app's country. Amounts go through the default locale's
 * currency format with its symbol blanked. getCurrencySymbol then supplies the symbol: a stored
 * one from shared preferences, or else one from a chain of country-code literals. Those chains
 * compare fixed literals, so only the "th" branches ever match: amounts are written as number,
 * space, symbol, and phone numbers are parsed for region TH.
 */
package weldadex.swiftninja.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;

public class CustomStringUtil {

    /**
     * With a locale that groups by commas and shows two decimals, 1234.5 becomes "1,234.50 ฿",
     * unless a stored symbol replaces ฿.
     */
    public static String getCurrencyStringWithSymbol(double currencyValue) {
        String currencyString = formatCurrencyWithoutSymbol(currencyValue);
        // This branch rounds away the decimals and appends ",-" after the symbol and amount.
        if ("th".equals("id") || "th".equals("mbs")) {
            currencyString = formatCurrencyWithoutSymbolAndDecimal(currencyValue);
            currencyString = getCurrencySymbol() + " " + currencyString;
            return currencyString + ",-";
        } else {
            if ("th".equals("vn")) {
                return getCurrencySymbol() + currencyString;
            } else if ("th".equals("th")) {
                return currencyString + " " + getCurrencySymbol();
            }
            return getCurrencySymbol() + " " + currencyString;
        }
    }

    public static String getCurrencyStringWithoutSymbol(double currencyValue) {
        String currencyString = formatCurrencyWithoutSymbol(currencyValue);
        if ("th".equals("id") || "th".equals("mbs")) {
            currencyString = formatCurrencyWithoutSymbolAndDecimal(currencyValue);
            return currencyString + ",-";
        }
        return currencyString;
    }

    public static String getCurrencySymbol() {
        // A new repository is built on each call, and a non-empty stored symbol overrides every
        // literal below.
        SharedPreferencesRepositoryImpl mSharedPreferencesRepository = new SharedPreferencesRepositoryImpl(
                NVDriverApplication.getInstance());
        if (!mSharedPreferencesRepository.getCurrencySymbol().isEmpty()) {
            return mSharedPreferencesRepository.getCurrencySymbol();
        } else {
            if ("th".equals("th")) {
                return "฿";
            } else if ("th".equals("ph")) {
                return "₱";
            } else if ("th".equals("id") || "th".equals("mbs")) {
                return "Rp";
            } else if ("th".equals("my")) {
                return "RM";
            } else if ("th".equals("sg") || "th".equals("fef") || "th".equals("hbl") || "th".equals("tkl")) {
                return "$";
            } else if ("th".equals("vn")) {
                return "₫";
            } else if ("th".equals("mm") || "th".equals("mmpg")) {
                return "K";
            }
        }
        // Reached only when no literal branch matches; with the present literals the "th" branch
        // returns first.
        return "$";
    }

    private static String formatCurrencyWithoutSymbol(double currencyValue) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

        // Blanking the symbol keeps the locale's grouping, decimal separator and fraction digits,
        // and leaves the symbol to the callers.
        symbols.setCurrencySymbol("");
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(currencyValue);
    }

    private static String formatCurrencyWithoutSymbolAndDecimal(double currencyValue) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        formatter.setDecimalFormatSymbols(symbols);

        // With zero fraction digits, DecimalFormat rounds half-even: 2.5 gives "2" and 3.5 gives
        // "4".
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);
        return formatter.format(currencyValue);
    }

    public static String getPhoneNumber(String contact) {

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String country = "";
        String formattedNumber = null;
        try {
            if ("th".equals("th")) {
                country = "TH";
            } else if ("th".equals("ph")) {
                country = "PH";
            } else if ("th".equals("id") || "th".equals("mbs")) {
                country = "ID";
            } else if ("th".equals("my")) {
                country = "MY";
            } else if ("th".equals("sg") || "th".equals("fef") || "th".equals("hbl") || "th".equals("tkl")) {
                country = "SG";
            } else if ("th".equals("vn")) {
                country = "VN";
            } else if ("th".equals("mm") || "th".equals("mmpg")) {
                country = "MM";
            }
            // Blank or null input and an unmatched country are raised as NumberParseException, so
            // the single catch below handles them like parse failures.
            if (null == contact || contact.trim().equals("")) {
                throw new NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER,
                        "No number provided");
            }

            if (country.equals("")) {
                throw new NumberParseException(NumberParseException.ErrorType.INVALID_COUNTRY_CODE,
                        "Code not found");
            }

            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(contact, country);

            // A number that parses but is not valid for the region is also rejected, so the method
            // returns either an E.164 string (for TH, +66 followed by the national digits) or
            // null.
            boolean isValid = phoneUtil.isValidNumberForRegion(phoneNumber, country);

            if (isValid) {
                formattedNumber = phoneUtil.format(phoneNumber,
                        PhoneNumberUtil.PhoneNumberFormat.E164);
            } else {
                throw new NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER,
                        "Number not valid");
            }

        } catch (NumberParseException e) {
            // Failures only print to standard error; callers must handle a null result.
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return formattedNumber;
    }
}
