package app.backup;

/**
 * One row of the exchange-rate list: a currency code, the text shown before the rate, and the rate.
 */
public final class ExchangeRate {
   public String currencyCode;
   public String prefix;
   public double rate;
}
