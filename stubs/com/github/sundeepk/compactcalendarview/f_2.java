// Stand-in (see CompactCalendarView): the fork's list of specific dates, one Calendar per day.
package com.github.sundeepk.compactcalendarview;

import java.util.ArrayList;
import java.util.Calendar;

public class f_2 extends ArrayList<Calendar> {
}
