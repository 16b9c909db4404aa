/*
 * Writes the current system time into the given TextView as day-month-year with a 12-hour clock
 * and AM/PM marker.
 */
package com.belnedor.pad.my.notes.datetime_pickers_class;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public class DateTime_pickers {

       // Context
     Context mcontex;

            public DateTime_pickers(Context context){
                mcontex = context;
            }

    //getting current date
    public void currentDateTime(TextView dateTime){
        Long date = System.currentTimeMillis();
        // "hh" gives 12-hour hours, so the "a" marker is what tells morning from afternoon.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, hh:mm a");
        String dateString = sdf.format(date);
        dateTime.setText(dateString);
    }



}
