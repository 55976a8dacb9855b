/*
 * Holds figures for one budget of a travel: the Budget itself, a spending amount and a balance,
 * each also kept in a converted form, plus checked and card flags. No arithmetic happens here.
 * Callers compute every value and set it, and the converted fields are not derived from the plain
 * ones.
 */
package com.selnoren.exnote.travel.data;

public class TodayTotal {
    private int travelNo;
    private Budget budget;
    private double spending;
    private double spendingConverted;
    private double balance;
    private double balanceConverted;
    /**
     * Both flags stay false until a caller sets them.
     */
    private boolean isChecked;
    private boolean isCard;

    public int getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(int travelNo) {
        this.travelNo = travelNo;
    }

    public Budget getBudget() {
        return budget;
    }

    public void setBudget(Budget budget) {
        this.budget = budget;
    }

    public double getSpending() {
        return spending;
    }

    public void setSpending(double spending) {
        this.spending = spending;
    }

    public double getSpendingConverted() {
        return spendingConverted;
    }

    public void setSpendingConverted(double spendingConverted) {
        this.spendingConverted = spendingConverted;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalanceConverted() {
        return balanceConverted;
    }

    public void setBalanceConverted(double balanceConverted) {
        this.balanceConverted = balanceConverted;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isCard() {
        return isCard;
    }

    public void setCard(boolean card) {
        isCard = card;
    }
}
