package com.branelor.newhope;

import android.util.SparseArray;

/**
 * The ids of the app's binding variables, which the data-binding compiler would generate; one id
 * per variable name.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 43;
    // sections menu rows and state, filter sheet items
    public static final int item = 22;
    public static final int menuState = 30;
    public static final int name = 32;
    // calendar day cells
    public static final int day = 501;
    public static final int todayForeground = 502;
    public static final int selectedForeground = 503;
    public static final int primaryCircle = 504;
    public static final int transparentCircle = 505;
    // v2 form question rows and their options
    public static final int option = 801;
    public static final int question = 802;
    // rooms: message thread, attachments
    public static final int attachment = 5;
    public static final int bodyAppearance = 8;
    public static final int message = 18;
    public static final int recipient = 51;
    public static final int titleAppearance = 62;

    static final SparseArray<String> names = new SparseArray<>();

    static {
        names.put(_all, "_all");
        names.put(viewModel, "viewModel");
        names.put(item, "item");
        names.put(menuState, "menuState");
        names.put(name, "name");
        names.put(day, "day");
        names.put(todayForeground, "todayForeground");
        names.put(selectedForeground, "selectedForeground");
        names.put(primaryCircle, "primaryCircle");
        names.put(transparentCircle, "transparentCircle");
        names.put(option, "option");
        names.put(question, "question");
        names.put(attachment, "attachment");
        names.put(bodyAppearance, "bodyAppearance");
        names.put(message, "message");
        names.put(recipient, "recipient");
        names.put(titleAppearance, "titleAppearance");
    }
}
