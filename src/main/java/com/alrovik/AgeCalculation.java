package com.alrovik;

import java.util.Calendar;

/**
 * Works out an age from a date of birth to today. Call setDateOfBirth, then calcualteYear,
 * calcualteMonth and calcualteDay in that order, then getResult.
 */
public class AgeCalculation {
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    private int resYear;
    private int resMonth;
    private int resDay;

    /**
     * monthOfYear is 0-based, as DatePicker gives it (January is 0).
     */
    public void setDateOfBirth(int sYear, int sMonth, int sDay) {
        startYear = sYear;
        startMonth = sMonth;
        startDay = sDay;
    }

    /**
     * Today as "d/M/yyyy", for example "9/5/2024".
     */
    public String getCurrentDate() {
        readToday();
        return endDay + "/" + (endMonth + 1) + "/" + endYear;
    }

    public void calcualteYear() {
        readToday();
        resYear = endYear - startYear;
    }

    /**
     * When today's month is before the birth month, a year is borrowed.
     */
    public void calcualteMonth() {
        if (endMonth >= startMonth) {
            resMonth = endMonth - startMonth;
        } else {
            resMonth = endMonth - startMonth + 12;
            resYear--;
        }
    }

    /**
     * When today's day is before the birth day, a month is borrowed (the length of the month before
     * this one), and a year too when no month is left.
     */
    public void calcualteDay() {
        if (endDay >= startDay) {
            resDay = endDay - startDay;
        } else {
            Calendar previous = Calendar.getInstance();
            previous.set(endYear, endMonth, 1);
            previous.add(Calendar.MONTH, -1);
            resDay = endDay - startDay + previous.getActualMaximum(Calendar.DAY_OF_MONTH);
            resMonth--;
            if (resMonth < 0) {
                resMonth += 12;
                resYear--;
            }
        }
    }

    /**
     * The completed years as text, or empty text when the date of birth is after today.
     */
    public String getResult() {
        if (startYear > endYear
                || (startYear == endYear && (startMonth > endMonth
                || (startMonth == endMonth && startDay > endDay)))) {
            return "";
        }
        return String.valueOf(resYear);
    }

    private void readToday() {
        Calendar today = Calendar.getInstance();
        endYear = today.get(Calendar.YEAR);
        endMonth = today.get(Calendar.MONTH);
        endDay = today.get(Calendar.DAY_OF_MONTH);
    }
}
