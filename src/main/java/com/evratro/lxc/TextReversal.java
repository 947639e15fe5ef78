/*
 * Activity that reverses text line by line, either flipping the characters of each line or
 * flipping the order of the lines, as chosen by two radio buttons. The start button reads the
 * input, shows the progress bar and starts a worker thread. The worker builds the result in the
 * shared temporaryStr field and posts message 2 for each line and message 1 at the end. The
 * handler runs on the main thread, shows progress for message 2, and for message 1 writes the
 * result, clears the field and shows the elapsed time. A visible progress bar marks a run in
 * progress, and OutPutText hides it again.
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

public class TextReversal extends Activity {
	private String TitleName;// 标题栏样式
	private Context context;//全局context
	
	private TextView outputText;
	private ProgressBar ps;
	private TextView ogenerateTextView1;
	private String time1,time2;
	private String temporaryStr = "";
	private AEditText mText;
	private AButton start;
	private String TextStr;
	private String[] sourceStrArray;
	/**
	 * Mode 1 reverses the characters of each line and mode 2 reverses the order of the lines; the
	 * radio listener sets it and the worker thread reads it.
	 */
	private int NowPattern = 1;
	/**
	 * Index of the line being handled, which the handler shows as progress.
	 */
	private int temporaryNum = 0;
	private RadioGroup radioGroupId;  
    private RadioButton RadioButton1,RadioButton2;  
	private int lineCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reversal);
		
		/*
		 * 设置标题样式
		 */
		context = this;
		TitleName = CoreLibrary.statusBarFontColor(TextReversal.this, null);
		outputText = (TextView) findViewById(R.id.outputText);
		ps = (ProgressBar) findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1 = (TextView) findViewById(R.id.ogenerateTextView1);
		mText = (AEditText) findViewById(R.id.mText);
		start = (AButton) findViewById(R.id.start);
		
        /*
         * 模式切换（RadioGroup）
         */
        radioGroupId = (RadioGroup) findViewById(R.id.radioGroupId);  
        RadioButton1 = (RadioButton) findViewById(R.id.RadioButton1);  
        RadioButton2 = (RadioButton) findViewById(R.id.RadioButton2);  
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
				// While the bar is visible a run is still going, so a second click only shows a
				// toast.
				if(ps.getVisibility()==View.GONE){
					// Clearing the output also hides the bar, so it is shown again a few lines
					// below.
					OutPutText("");
					ogenerateTextView1.setText("");
					// The input is read here on the main thread, before the worker starts.
					TextStr = mText.getText().toString();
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
									StringBuffer sb1= new StringBuffer(sourceStrArray[i]);
									// Every line is prefixed with a newline, so lines "ab" and
									// "cd" give "\nba\ndc", with one extra leading break that is
									// cut after the loop.
									temporaryStr = temporaryStr + "\n" + sb1.reverse().toString();
								}
							}else if(NowPattern==2){
								sourceStrArray = TextStr.split("\n");
								lineCount = sourceStrArray.length;
								for(int i=0;i<lineCount;i++){
									temporaryNum = i;
									handler.sendEmptyMessage(2);
									// Index lineCount-i-1 walks the lines from last to first, so
									// lines "a", "b" and "c" give "\nc\nb\na".
									temporaryStr = temporaryStr + "\n" + sourceStrArray[lineCount-i-1];
								}
							}
							// Drops the newline added before the first line, so "\nba\ndc" becomes
							// "ba\ndc".
							if(temporaryStr.length()>0){
								temporaryStr = temporaryStr.substring(1,temporaryStr.length());
							}
							// Message 1 tells the handler that temporaryStr holds the finished
							// result.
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
	
	/**
	 * Created on the main thread, so handleMessage runs there and can update the views.
	 */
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
				ogenerateTextView1.setText("正在处理第 "+temporaryNum+" 项");
			}
		}
	};
	
	/*
	 * 将文本输出至outputText中
	 */
	public void OutPutText(String Value) {
		// Hiding the bar lets the start button's visibility check allow a new run.
		outputText.setText(Value);
		ps.setVisibility(View.GONE);
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Only the home item closes the screen, but every item is reported as handled by returning
		// true.
		if (itemId == android.R.id.home) {
			finish();
		}
		return true;
	}
}
