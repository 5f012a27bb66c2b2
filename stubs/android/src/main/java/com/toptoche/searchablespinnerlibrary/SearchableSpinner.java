/*
 * Stand-in for com.toptoche.searchablespinnerlibrary.SearchableSpinner (the searchable spinner
 * library, which cannot be had): a plain spinner, without the search dialog.
 */
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

public class SearchableSpinner extends AppCompatSpinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
