/*
 * Mutable bean with a getter and setter for each of its five fields and a toString that prints
 * them all, quoting the two strings.
 */
package com.data.datasdk.modle;

/**
 * One day of the week's sign-in: statu 1 signed, 2 not signed, 3 today's open day.
 */
public class SigninDetail {
    private int score;
    private int signDays;
    /**
     * Only the values 1, 2 and 3 are described above; the setter accepts any int and checks
     * nothing.
     */
    private int statu;
    private String time;
    private String week;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "SigninDetail{score=" + score + ", signDays=" + signDays + ", statu=" + statu
                + ", time='" + time + "', week='" + week + "'}";
    }
}
