/*
 * Activity that adds a fixed piece of text before or after every line of the input, as chosen by
 * two radio buttons. After joining, $N becomes the 1-based line number and $Line becomes a line
 * break. The start button reads both fields, shows the progress bar and runs the loop on a worker
 * thread. The worker builds the result in the shared temporaryStr field and signals the
 * main-thread handler with message 2 for each line and message 1 at the end. While the progress
 * bar is visible, a click only raises a toast.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.ParseException;

public class TextSuffix extends Activity {
	private String TitleName;// 标题栏样式
	private Context context;//全局context
	
	private TextView outputText;
	private ProgressBar ps;
	private TextView ogenerateTextView1;
	private String time1,time2;
	private String temporaryStr = "";
	private AEditText mText;
	private AEditText SuffixText;
	private AButton start;
	private String TextStr;
	/**
	 * The text to add, read from SuffixText when the button is clicked.
	 */
	private String TextStr1;
	private String temporary;
	private String[] sourceStrArray;
	/**
	 * 1 puts TextStr1 in front of each line and 2 puts it after each line; the radio listener sets
	 * it.
	 */
	private int NowPattern = 1;
	private int temporaryNum = 0;
	private RadioGroup radioGroupId;  
    private RadioButton RadioButton1,RadioButton2;  
	private int lineCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suffix);
		
		/*
		 * 设置标题样式
		 */
		context = this;
		TitleName = CoreLibrary.statusBarFontColor(TextSuffix.this, null);
		outputText = (TextView) findViewById(R.id.outputText);
		ps = (ProgressBar) findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1 = (TextView) findViewById(R.id.ogenerateTextView1);
		mText = (AEditText) findViewById(R.id.mText);
		start = (AButton) findViewById(R.id.start);
		
        radioGroupId = (RadioGroup) findViewById(R.id.radioGroupId);  
        RadioButton1 = (RadioButton) findViewById(R.id.RadioButton1);  
        RadioButton2 = (RadioButton) findViewById(R.id.RadioButton2);  
        SuffixText = (AEditText) findViewById(R.id.SuffixText);
        // Checking the first button matches the default NowPattern of 1.
        RadioButton1.setChecked(true);  
        radioGroupId.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
            public void onCheckedChanged(RadioGroup arg0, int arg1) {  
                switch (arg0.getCheckedRadioButtonId()) {  
                    case R.id.RadioButton1:  
                    	NowPattern = 1;
                        break;  
                    case R.id.RadioButton2:  
                    	NowPattern = 2;
                        break;  
                    default:  
                        break;  
                }  
            }  
        });
		
		
		/*
		 * 开始按钮
		 */
		start.setAButtonCallBack(new AButton.AButtonCallBack() {
			@Override
			public void onclick(View view) {
				// A visible bar means a run is still going, so a new one is refused.
				if(ps.getVisibility()==View.GONE){
					OutPutText("");
					ogenerateTextView1.setText("");
					// Both inputs are read on the main thread before the worker starts.
					TextStr = mText.getText().toString();
					TextStr1 = SuffixText.getText().toString();
					time1 = CoreLibrary.getTime();
					ps.setVisibility(View.VISIBLE);
					new Thread() {
						public void run() {
							super.run();
							handler.sendEmptyMessage(2);
							if(NowPattern==1){
								sourceStrArray = TextStr.split("\n");
								lineCount = sourceStrArray.length;
								for(int i=0;i<lineCount;i++){
									temporaryNum = i;
									handler.sendEmptyMessage(2);
									// Prefix mode: for added text "$N. " and the line "abc" at
									// index 0 this gives "$N. abc", which becomes "1. abc" after
									// replacement.
									temporary = TextStr1 + sourceStrArray[i];
									/*
									 * 替换符 $N 替换为行号
									 */
									temporaryStr = temporaryStr + "\n" + temporary.replace("$N", String.valueOf(i+1)).replace("$Line", "\n");
								}
							}else if(NowPattern==2){
								sourceStrArray = TextStr.split("\n");
								lineCount = sourceStrArray.length;
								for(int i=0;i<lineCount;i++){
									temporaryNum = i;
									handler.sendEmptyMessage(2);
									// Suffix mode: the line "abc" with added text ";$Line" gives
									// "abc;" followed by a line break.
									temporary = sourceStrArray[i] + TextStr1;
									/*
									 * 替换符 $N 替换为行号
									 */
									temporaryStr = temporaryStr + "\n" + temporary.replace("$N", String.valueOf(i+1)).replace("$Line", "\n");
								}
							}
							// Removes the newline placed before the first line.
							if(temporaryStr.length()>0){
								temporaryStr = temporaryStr.substring(1,temporaryStr.length());
							}
							// Message 1 tells the handler that the result is complete.
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}.start();
				}else{
					CoreLibrary.Toast(context, context.getResources().getString(R.string.processing));
				}
			}
		});
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				OutPutText(temporaryStr);
				// Reset so the next run appends to an empty string.
				temporaryStr = "";
				time2 = CoreLibrary.getTime();
				try {
					// On a ParseException the status line keeps its last progress text.
					ogenerateTextView1.setText("处理完成 耗时"+CoreLibrary.getDistanceTimes(time1, time2)+"秒");
				} catch (ParseException e) {
				}
			}else if(msg.what == 2){
				// The number shown is the 0-based index of the current line.
				ogenerateTextView1.setText("正在处理第 "+temporaryNum+" 项");
			}
		}
	};
	
	/*
	 * 将文本输出至outputText中
	 */
	public void OutPutText(String Value) {
		// Hiding the bar lets the start button begin another run.
		outputText.setText(Value);
		ps.setVisibility(View.GONE);
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Only the home item closes the screen; every item is reported as handled.
		if (itemId == android.R.id.home) {
			finish();
		}
		return true;
	}
}
