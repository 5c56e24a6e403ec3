/*
 * Custom view that draws a month as a seven-column grid: a header row of week names, then day
 * cells filled from the 1st of the month. initial maps each day of the month to a cell index in
 * date and records the first and end cell indexes. onDraw uses those indexes to place text and
 * badges. In mode 0, onDraw draws every day number. For each day passed to getSignData, it also
 * draws a badge bitmap, the number in the selected paint and a label counting that day's position
 * in the list. The view takes its mode from a styled attribute. refresh0 switches the month in
 * mode 0, and refresh1 loads per-day flags in mode 1.
 */
package com.elnolin.org.sign.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.textview.FontCustom;

import java.util.Calendar;

public class SignCalendarView extends View implements View.OnTouchListener, ICalendarView {

    //调用此方法获取数据
    public void getSignData(int[]signday){
        this.signday=signday;
        initial();
        invalidate();
    }

    int[] signday;
    /**
     * 42 cells hold six rows of seven, enough for any month whatever weekday it starts on.
     */
    private int[] date = new int[42];                                                               //用于存日历上每个格子对应的日期
    private int todayIndex = -1;                                                                    //今天在数组中的位置
    private boolean[] data = new boolean[32];                                                       //data[i]是否完成某任务，i表示第i天
    /**
     * Cell index of the 1st. curEndIndex is one past the last day's cell, and both bound every
     * draw through isIllegalIndex.
     */
    private int curStartIndex;
    private int curEndIndex;
    private int actionDownIndex = -1;
    private int selectedIndex = -1;

    /**
     * Read from the first CalendarView attribute, defaulting to 1. setMode accepts only 0 or 1.
     */
    private int mode;                                                                               //日历员工出勤模式or月份选择器模式


    private OnItemClickListener onItemClickListener;                                                //监听器
    private OnRefreshListener onRefreshListener;


    //About Calendar
    private Calendar calendar;                                                                      //日历对象

    //About Date
    private int selectedYear;
    private int selectedMonth;

    //About Paint
    private int screenWidth;
    private float cellWidth;
    private float cellHeight;
    private String[] weekText;
    private Paint textPaint;
    private Paint textPaint2;
    private Paint textPaint3;

    private Paint weekTextPaint;
    private Paint whitePaint;
    private Paint blackPaint;
    private Paint bluePaint;
    private Paint grayPaint;
    private Paint todayBgPaint;
    private Paint selectedDayBgPaint;
    private Paint selectedDayTextPaint;

    /**
     * constructor for xml
     */
    public SignCalendarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * constructor for java code
     */
    public SignCalendarView(Context context) {
        this(context, null);
    }

    /**
     * constructor for java
     */
    public SignCalendarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CalendarView);
        // Index 0 is the first attribute of the CalendarView styleable, and 1 is used when the
        // layout omits it.
        mode = typedArray.getInt(0, 1);
        typedArray.recycle();


        //initialize data
        calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        // Pinning the calendar to the 1st makes DAY_OF_WEEK give the weekday the month starts on,
        // which initial relies on.
        calendar.set(Calendar.DAY_OF_MONTH, 1);


        //Calculate width and height
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Seven columns take about 84% of the screen width. For example, 1080 px gives cells about
        // 130 px wide and 182 px tall.
        cellWidth = ((float) screenWidth) / 8.3f;
        cellHeight = cellWidth * 1.4f;


        //initialize weekText

        weekText = getResources().getStringArray(Constant.WEEK_TEXT[0]);

        //bind listeners
        this.setOnTouchListener(this);


        //create textPaint
        textPaint = RenderUtil.getPaint(getResources().getColor(R.color.text_default21));
        // Text sizes are fractions of cellHeight, so they scale with the screen width.
        textPaint.setTextSize(cellHeight * 0.3f);
        textPaint.setTypeface(FontCustom.setFont(context, Typeface.BOLD));

        textPaint2 = RenderUtil.getPaint(getResources().getColor(R.color.text_default21));
        textPaint2.setTextSize(cellHeight * 0.2f);
        textPaint2.setTypeface(FontCustom.setFont(context, Typeface.BOLD));

        textPaint3 = RenderUtil.getPaint(getResources().getColor(R.color.text_default20));
        textPaint3.setTextSize(cellHeight * 0.2f);
        textPaint3.setTypeface(FontCustom.setFont(context, Typeface.BOLD));


        weekTextPaint = RenderUtil.getPaint(getResources().getColor(R.color.white));
        weekTextPaint.setTextSize(cellHeight * 0.3f);
        weekTextPaint.setTypeface(FontCustom.setFont(context, Typeface.BOLD));

        whitePaint = RenderUtil.getPaint(Color.WHITE);
        blackPaint = RenderUtil.getPaint(Color.BLACK);
        bluePaint = RenderUtil.getPaint(Color.rgb(92, 158, 237));
        grayPaint = RenderUtil.getPaint(Color.rgb(200, 200, 200));


        todayBgPaint = RenderUtil.getPaint(Color.rgb(124, 180, 246));


        todayBgPaint = RenderUtil.getPaint(getResources().getColor(R.color.text_default3));
        todayBgPaint.setStrokeWidth(5);
        todayBgPaint.setStyle(Paint.Style.STROKE);


        selectedDayBgPaint = RenderUtil.getPaint(getResources().getColor(R.color.text_default14));

        selectedDayTextPaint = RenderUtil.getPaint(getResources().getColor(R.color.white));
        selectedDayTextPaint.setTextSize(cellHeight * 0.35f);
        selectedDayTextPaint.setTypeface(FontCustom.setFont(context, Typeface.BOLD));

        // Applied to the canvas at the start of onDraw, turning on anti-aliasing and bitmap
        // filtering for everything drawn.
        paintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        initial();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both parent specs are ignored. The view always takes the full screen width and the
        // height from measureHeight.
        int width = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(measureHeight(), MeasureSpec.EXACTLY);
        setMeasuredDimension(width, height);
        super.onMeasure(width, height);

    }

    /**
     * Returns seven cell heights, one header row plus six day rows, whatever weekday the month
     * starts on.
     */
    private int measureHeight() {
        int row;
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        int days_of_month = daysOfCurrentMonth();
        if (day_of_week >= 2 && day_of_week <= 7) {
            row = days_of_month - (8 - day_of_week + 1);
        } else if (day_of_week == 1) {
            row = days_of_month - 1;
        }
        return (int) (cellHeight * 7);      //固定显示7行
    }

    private void initial() {

        int days_of_month = 0;
        int firstDayOfWeek = 0;

        days_of_month = daysOfCurrentMonth();
        // Calendar counts Sunday as 1, so this gives a 0-based column with Sunday first.
        firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;


        int i = firstDayOfWeek;
        curStartIndex = i;
        date[i] = 1;


        // For example, a 30-day month starting on Wednesday gives firstDayOfWeek 3, so date[3]=1
        // through date[32]=30 and curEndIndex=33.
        for (int day_of_month = 1; day_of_month < days_of_month; day_of_month++) {
            i = firstDayOfWeek + day_of_month;
            date[i] = day_of_month + 1;
        }

        curEndIndex = i + 1;


        // Mode 1 always marks today in the current month. Mode 0 marks it only when the shown
        // month is the current one, otherwise -1. On the 15th with firstDayOfWeek 3, the index is
        // 17.
        if (mode == 1)
            todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + firstDayOfWeek - 1;
        else if (mode == 0) {
            if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH))
                todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + firstDayOfWeek - 1;
            else
                todayIndex = -1;
        }
    }

    /**
     * True below the header row, which is where day cells start.
     */
    private boolean coordIsCalendarCell(float y) {
        return y > cellHeight;
    }

    /**
     * For example, with 130 by 182 px cells, the point (300, 400) gives column 3 and row 2, so
     * index 9.
     */
    private int getIndexByCoordinate(float x, float y) {


        int m = (int) (Math.floor(x / cellWidth) + 1);  //第几列
        int n = (int) (Math.floor((y - cellHeight) / cellHeight) + 1);  //第几行

        return (n - 1) * 7 + m - 1;
    }

    private boolean isLegalIndex(int index) {
        return !isIllegalIndex(index);
    }

    private boolean isIllegalIndex(int index) {
        if (index < curStartIndex || index >= curEndIndex)
            return true;
        return false;
    }

    /**
     * 1-based column and row. Index 9 gives column 3 and row 2, and row 1 is the first day row
     * under the header.
     */
    private int getXByIndex(int index) {
        return (index % 7 + 1);
    }

    private int getYByIndex(int index) {
        return (index / 7 + 1);
    }

    PaintFlagsDrawFilter paintFilter;

    /**
     * The week names fill the top band, one centred in each column. Day cells are drawn only in
     * mode 0.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(paintFilter);

        float baseline = RenderUtil.getBaseline(0, cellHeight, weekTextPaint);
        float startX;

        for (int i = 0; i < 7; i++) {
            startX = RenderUtil.getStartX((cellWidth * i + cellWidth * 0.5f), weekTextPaint, weekText[i]);
            canvas.drawText(weekText[i], startX, baseline, weekTextPaint);
        }
        Boolean istoday=false;
        if (mode == 0) {
            for (int i = curStartIndex; i < curEndIndex; i++) {
                drawText(canvas, i, textPaint, date[i] + "");


                if (todayIndex == i) {
                }

                if (signday!=null) {
                    //判断图标的绘制
                    for (int j = 0; j < signday.length; j++) {
                        // A day number maps to its cell as day - 1 + curStartIndex, so day 5 in a
                        // month starting at index 3 lands on cell 7. The label uses j+1, the day's
                        // position in signday, so it counts signed days in array order rather than
                        // by date.
                        if ((signday[j]) - 1 + curStartIndex == i) {
                            drawBackground(canvas, i, selectedDayBgPaint, cellHeight * 0.4f);
                            drawText(canvas, i, selectedDayTextPaint, date[i] + "");
                            int myday=j+1;
                            drawText2(canvas,i,textPaint2,"第"+myday+"天");

                        }
                        if ((signday[j])-1 +curStartIndex==todayIndex){
                            istoday=true;
                        }
                    }
                }
                if (i==todayIndex && !istoday){
                }

            }

        }

    }

    private void drawText(Canvas canvas, int index, Paint paint, String text) {


        if (isIllegalIndex(index))
            return;
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        // Row y is drawn one cellHeight lower because the header occupies the first band.
        float top = cellHeight + (y - 1) * cellHeight;
        float bottom = top + (float) (cellHeight);
        float baseline = RenderUtil.getBaseline(top, bottom, paint);
        float startX = RenderUtil.getStartX((cellWidth * (x - 1) + cellWidth * 0.5f), paint, text);
        canvas.drawText(text, startX, baseline, paint);
    }

    private void drawText2(Canvas canvas, int index, Paint paint, String text) {


        if (isIllegalIndex(index))
            return;
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        // Same column placement as drawText, with the band moved half a cell down so the label
        // sits under the day number.
        float top = (float) (cellHeight + (y - 1) * cellHeight +cellHeight*0.5);
        float bottom = top + (float) (cellHeight);
        float baseline = RenderUtil.getBaseline(top, bottom, paint);
        float startX = RenderUtil.getStartX((cellWidth * (x - 1) + cellWidth * 0.5f), paint, text);
        canvas.drawText(text, startX, baseline, paint);
    }

    private void drawCircle(Canvas canvas, int index, Paint paint, float radius) {
        if (isIllegalIndex(index))
            return;
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        // Centre at 70% of the cell's height, horizontally in the middle of the column.
        float centreY = cellHeight + (y - 1) * cellHeight + cellHeight * 0.7f;
        float centreX = cellWidth * (x - 1) + cellWidth * 0.5f;
        canvas.drawCircle(centreX, centreY, radius, paint);

    }

    private void drawBackground(Canvas canvas, int index, Paint paint, float radius) {
        if (isIllegalIndex(index))
            return;
        int x = getXByIndex(index);
        int y = getYByIndex(index);

        // Since cellHeight is 1.4 times cellWidth, the minimum is always cellWidth. The badge is a
        // square as wide as the cell and vertically centred: with 130 by 182 px cells it starts 26
        // px below the cell top.
        float width = Math.min(cellWidth, cellHeight + 100);
        float centreX = cellWidth * (x - 1);
        float centreY = cellHeight * y;
        float x1 = centreX + (cellWidth - width) / 2;
        float y1 = centreY + (cellHeight - width) / 2;

        // The bitmap is scaled into dst, since no source rectangle is given.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.sign_day_select);
        Rect dst = new Rect();
        dst.left = (int) x1;
        dst.top = (int) y1;
        dst.right = (int) (x1 + width);
        dst.bottom = (int) (y1 + width);
        canvas.drawBitmap(bmp, null, dst, paint);
    }


    /**
     * Returning true consumes every event, so nothing beneath this view receives the touches.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return true;

    }


    /*********************************/
    /*            tools              */
    /*********************************/
    private static int leap(int year) {
        // Gregorian rule: 2024 and 2000 give 1, and 1900 gives 0.
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) ? 1 : 0;
    }

    public int daysOfCurrentMonth() {
        // The table is indexed by the leap flag, then by the 1-based selectedMonth.
        return Constant.DAYS_OF_MONTH[leap(selectedYear)][selectedMonth];
    }

    public int getYear() {
        return selectedYear;
    }

    public int getMonth() {
        return selectedMonth;
    }

    /*********************************/
    /*    implement ICalendarView    */
    /*********************************/
    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void refresh0(int year, int month) {     /*适用于模式0*/
        if (mode != 0)
            return;

        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedIndex = -1;
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        initial();
        invalidate();
        if (onRefreshListener != null)
            onRefreshListener.onRefresh();
    }

    @Override
    public void refresh1(boolean[] data) {  /*适用于模式1*/
        if (mode != 1)
            return;

        calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        for (int i = 1; i <= daysOfCurrentMonth(); i++) {
            if (i < data.length)
                this.data[i] = data[i];
            else
                this.data[i] = false;
        }

        initial();
        invalidate();

        if (onRefreshListener != null)
            onRefreshListener.onRefresh();
    }

    @Override
    public void setMode(int mode) {
        // Neither rebuilds nor redraws, so the new mode shows at the next refresh or draw.
        if (mode != 0 && mode != 1)
            return;
        this.mode = mode;
    }

    @Override
    public void setWeekTextStyle(int style) {
        // Only styles 0 to 3 are accepted, and other values leave the week names unchanged.
        if (style < 0 || style > 3)
            return;
        weekText = getResources().getStringArray(Constant.WEEK_TEXT[style]);
    }

    @Override
    public void setWeekTextColor(int color) {
        weekTextPaint.setColor(color);
    }

    @Override
    public void setCalendarTextColor(int color) {
        textPaint.setColor(color);
    }

    @Override
    public void setWeekTextSizeScale(float scale) {

        if (!(scale >= 0 && scale <= 1))
            return;
        // Scale runs from 0 to 1, so the size is at most half a cell height.
        weekTextPaint.setTextSize(cellHeight * 0.5f * scale);


    }

    @Override
    public void setTextSizeScale(float scale) {
        if (!(scale >= 0 && scale <= 1))
            return;

        textPaint.setTextSize(cellHeight * 0.5f * scale);
        selectedDayTextPaint.setTextSize(cellHeight * 0.5f * scale);
    }

    @Override
    public void setSelectedDayTextColor(int color) {
        selectedDayTextPaint.setColor(color);

    }

    @Override
    public void setSelectedDayBgColor(int color) {
        selectedDayBgPaint.setColor(color);
    }

    @Override
    public void setTodayBgColor(int color) {

        todayBgPaint.setColor(color);
    }

    @Override
    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public int daysCompleteTheTask() {
        int k = 0;
        for (int i = 1; i <= daysOfCurrentMonth(); i++)
            k += data[i] ? 1 : 0;
        return k;

    }

}
