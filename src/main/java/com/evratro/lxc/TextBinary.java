/*
 * Converts a number string from one radix to another off the main thread. A tap on start while
 * idle clears the output, records a start time, shows the progress bar and runs the conversion in
 * a new thread. That thread sends message 2 and then message 1 to a main-thread handler, which
 * shows the result left in temporaryStr, resets it and reports the elapsed seconds. The progress
 * bar's visibility doubles as the busy flag.
 */
package com.evratro.lxc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigInteger;
import java.text.ParseException;

/**
 * 多进制转换
 */
public class TextBinary extends Activity {

    private Context context;

    private TextView outputText, ogenerateTextView1;
    private AButton start;
    private AEditText mText,RText1,RText2;
    private ProgressBar ps;
    /**
     * temporaryStr carries the result from the worker thread to the handler; time1 and time2 bound
     * the elapsed time that is shown.
     */
    private String TitleName,time1,time2,temporaryStr="";


    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binary);
        context = TextBinary.this;
        TitleName = CoreLibrary.statusBarFontColor(this, null);
        outputText = (TextView) findViewById(R.id.outputText);
        ps = (ProgressBar) findViewById(R.id.ogenerateProgressBar1);
        ogenerateTextView1 = (TextView) findViewById(R.id.ogenerateTextView1);
        mText = (AEditText) findViewById(R.id.mText);
        start = (AButton) findViewById(R.id.start);
        RText1 = (AEditText) findViewById(R.id.RText1);
        RText2 = (AEditText) findViewById(R.id.RText2);
        start.setAButtonCallBack(new AButton.AButtonCallBack() {
            @Override
            public void onclick(View v) {
                //判断是否是处理状态
                if (ps.getVisibility()== View.GONE){
                    // OutPutText also hides the bar, so it must run before the bar is made visible
                    // again.
                    OutPutText("");
                    ogenerateTextView1.setText("");
                    time1=CoreLibrary.getTime();
                    //启动
                    ps.setVisibility(View.VISIBLE);
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            handler.sendEmptyMessage(2);
                            try {
                                // A radix field that is not an integer throws
                                // NumberFormatException here; a bad digit or a bad source radix is
                                // caught inside transRadix instead.
                                temporaryStr=transRadix(mText.getText(),Integer.parseInt(RText1.getText()),Integer.parseInt(RText2.getText()));
                            } catch (NumberFormatException e) {
                                //进制输入无效
                                temporaryStr="转换错误！";
                            }
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }.start();

                }else {
                    //提示正在处理
                    CoreLibrary.Toast(context,context.getResources().getString(R.string.processing));
                }
            }
        });
    }

    /**
     * Built on the main thread with the default constructor, so handleMessage runs there and may
     * update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                //设置显示的文本
                OutPutText(temporaryStr);
                temporaryStr="";
                time2=CoreLibrary.getTime();
                try {
                    //返回显示
                    ogenerateTextView1.setText("处理完成 耗时" + CoreLibrary.getDistanceTimes(time1,time2) + "秒");
                } catch (ParseException e) {
                }
            }else if (message.what==2) {
                ogenerateTextView1.setText("正在处理第"+"中");
            }
        }
    };

    /**
     * 进制转换，将sRadix进制的字符串转为tbRadix进制
     *
     * @return 转换结果，失败时返回错误提示
     */
    public static String transRadix(String s, int sRadix, int tbRadix) {
        try {
            // Input may be of any length and may have a leading minus; letters in the output are
            // lowercase. For example, (ff, 16, 2) gives 11111111, while a target radix outside 2
            // to 36, say 40, falls back to base 10 and gives 255. An empty string or a digit
            // invalid for sRadix returns the error text.
            return new BigInteger(s,sRadix).toString(tbRadix);
        }catch (Exception e){
            return "转换错误！";
        }
    }

    //显示输出文本
    public void OutPutText(String outputText1) {
        outputText.setText(outputText1);
        //隐藏ProgressBar
        ps.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            //返回
            finish();
        }
        return true;
    }

}
