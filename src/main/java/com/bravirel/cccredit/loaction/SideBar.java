/*
 * Vertical index bar of 29 entries: "位" drawn as a location icon, then "热", A to Z and "#". Each
 * entry takes itemHeight pixels, so a touch's y divided by that picks an entry, which goes to the
 * SectionListener and, through the adapter's positionOfSection, to listView.setSelection. Any
 * touch action other than down or move clears the selection. setListView must run before the first
 * touch, since listView is used without a null check.
 */
package com.bravirel.cccredit.loaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.stickylist.SectionedBaseAdapter;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * <p>描述:城市排序右侧索引栏</p>
 */
public class SideBar extends View {

    public interface SectionListener{
        void onSectionSelected(String section);
        void onSelectionCleared();
    }

    //显示数据
    private String[] sections;
    //每一个item的高度(px值)
    private int itemHeight;
    private Paint paint;
    private ListView listView;
    private SectionListener sectionListener;
    private Bitmap iconBitmap;//使用图标代替特殊符号
    //需要手动定义adapter,每个索引项的index不能随意更改.
    private SectionedBaseAdapter adapter = null;

    public SideBar(Context context) {
        super(context);
        initView(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        itemHeight= UIUtil.INSTANCE.dip2px(15);
        // These strings are passed straight to positionOfSection, so "位", "热" and the letters must
        // match what the adapter expects.
        sections = new String[]{"位", "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        paint = new Paint();
        paint.setAntiAlias(true);//指定是否使用抗锯齿功能,
        paint.setColor(0xff999999);
        paint.setTextSize(UIUtil.INSTANCE.dip2px(13));
        paint.setTextAlign(Paint.Align.CENTER);
        iconBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.home_bar_icon_weizhi);
    }

    public void setListView(ListView listView){
        this.listView=listView;
        // If the list has no adapter yet this stores null, and onTouchEvent then resolves it on
        // the first touch, unwrapping a HeaderViewListAdapter.
        adapter= (SectionedBaseAdapter) listView.getAdapter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth=measureWidth(widthMeasureSpec);
        int measuredHeight=measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureWidth(int measureSpec){
        int measuredWidth=0;
        int mode=MeasureSpec.getMode(measureSpec);
        measuredWidth=MeasureSpec.getSize(measureSpec);
        // An exact spec keeps the given size unchanged.
        if (mode==MeasureSpec.EXACTLY) {

        }else {
            // The natural width is one "A" glyph plus horizontal padding, capped by the limit
            // under AT_MOST.
            measuredWidth= (int)paint.measureText("A")+getPaddingLeft()+getPaddingRight();
            if (mode==MeasureSpec.AT_MOST) {
                measuredWidth=Math.min(measuredWidth,MeasureSpec.getSize(measureSpec));
            }
        }
        return measuredWidth;
    }

    private int measureHeight(int measureSpec){
        int measuredHeight=0;
        int mode=MeasureSpec.getMode(measureSpec);
        measuredHeight=MeasureSpec.getSize(measureSpec);
        int ascent= (int)paint.ascent();
        if (mode==MeasureSpec.EXACTLY) {

        }else {
            // Natural height is all entry slots plus text ascent and two descents plus padding;
            // with itemHeight 45 px the slots alone are 29 × 45 = 1305 px.
            measuredHeight=(int)(-ascent+paint.descent()*2+sections.length*itemHeight)+getPaddingTop()+getPaddingBottom();
            if (mode== MeasureSpec.AT_MOST) {
                measuredHeight=Math.min(measuredHeight,MeasureSpec.getSize(measureSpec));
            }
        }
        return measuredHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        //点击的y坐标除以每一项的高度就等于点击sections的值的下标
        float y = event.getY();
        // With itemHeight 45, a touch at y = 100 gives index 2, which is "A"; drags above or below
        // the bar are clamped to the first or last entry.
        int index = (int)(y / itemHeight);
        if (index >= sections.length) {
            index = sections.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN ||event.getAction() == MotionEvent.ACTION_MOVE) {
            if (sectionListener!=null) {
                sectionListener.onSectionSelected(sections[index]);
            }
            if (adapter==null) {
                ListAdapter listAdapter=listView.getAdapter();
                if (listAdapter instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerListAdapter= (HeaderViewListAdapter) listAdapter;
                    adapter= (SectionedBaseAdapter) headerListAdapter.getWrappedAdapter();
                }else {
                    adapter= (SectionedBaseAdapter) listAdapter;
                }
            }
            if (adapter!=null) {
                int pos = adapter.positionOfSection(sections[index]); //获取该字母首次出现的位置
                // -1 means no key matched, and the list stays where it is.
                if ( pos!=-1) {
                    listView.setSelection(pos);/* 根据pos跳转列表条目 */
                }
            }
        }else {
            if (sectionListener!=null) {
                sectionListener.onSelectionCleared();
            }
        }
        // Returning true for every event keeps move and up events coming to this view.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Centre x pairs with Paint.Align.CENTER so each letter is centred in the bar.
        float x=getMeasuredWidth()/2;
        //绘制sections数组的索引在屏幕上，注意绘制的y的坐标
        for (int i=0;i<sections.length;i++) {
            if (i==0) {
                // Entry i is drawn with its bottom or baseline at (i + 1) × itemHeight, the lower
                // edge of the band its touches map to.
                canvas.drawBitmap(iconBitmap, x-iconBitmap.getWidth()/2, itemHeight-iconBitmap.getHeight(),paint);
            }else {
                canvas.drawText(String.valueOf(sections[i]), x, itemHeight + i * itemHeight,paint);
            }
        }
        //调用父类的方法
        super.onDraw(canvas);
    }

    public void setOnSelectSectionChange(SectionListener listener){
        this.sectionListener=listener;
    }
}
