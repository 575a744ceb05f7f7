package com.branelor.newhope;

import android.util.SparseArray;

/**
 * The ids of the app's binding variables, which the data-binding compiler would generate; one id
 * per variable name.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 43;
    // area H: v2 form question rows and their options
    public static final int option = 801;
    public static final int question = 802;

    static final SparseArray<String> names = new SparseArray<>();

    static {
        names.put(_all, "_all");
        names.put(viewModel, "viewModel");
        names.put(option, "option");
        names.put(question, "question");
    }
}
