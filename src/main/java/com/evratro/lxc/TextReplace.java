/*
 * Replaces text in mText on a worker thread and shows the result with the time it took. The search
 * text is taken either literally or as a regular expression, depending on the checkbox, and
 * "$Line" in the search or replacement stands for a newline. The worker writes temporaryStr and
 * posts message 1, or posts message 3 on a regex error. Message 2 sets the status first. The
 * Handler shows the result and then clears temporaryStr. The progress bar's visibility keeps a
 * second run from starting while one is still going.
 */
package com.evratro.lxc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextReplace extends Activity{
    private Context context;
    private String TitleName;
    private AButton start;
    private AEditText mText,RText1,RText2;
    private TextView outputText,ogenerateTextView1;
    private CheckBox CheckBox1;
    private ProgressBar ps;
    private boolean useRegex;
    private String temporaryStr ="";
    private String time1,time2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replace);
        context =TextReplace.this;
        TitleName=CoreLibrary.statusBarFontColor(TextReplace.this, null);
		outputText=(TextView) findViewById(R.id.outputText);
		ps=(ProgressBar) findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1=(TextView) findViewById(R.id.ogenerateTextView1);
		mText=(AEditText) findViewById(R.id.mText);
		start=(AButton) findViewById(R.id.start);
		RText1=(AEditText) findViewById(R.id.RText1);
		RText2=(AEditText) findViewById(R.id.RText2);
		CheckBox1=(CheckBox) findViewById(R.id.CheckBox1);
		start.setAButtonCallBack(new AButton.AButtonCallBack() {
			
			@Override
			public void onclick(View v) {
				// A visible bar means a run is in progress, so the click only shows a toast.
				if(ps.getVisibility() == View.GONE){
					OutPutText("");
					ogenerateTextView1.setText("");
					time1 = CoreLibrary.getTime();
					ps.setVisibility(View.VISIBLE);
					// The checkbox is read on the UI thread before the worker starts.
					useRegex=CheckBox1.isChecked();
					new Thread(){
						public void run(){
							super.run();
							handler.sendEmptyMessage(2);
							// When checked, the search text is treated as a regular expression
							if(useRegex){
								// "$Line" is swapped for a newline first, so it never reaches
								// Pattern or replaceAll, where "$" has a meaning. A bad pattern or
								// group reference ends the run with an error.
								try {
									temporaryStr=regReplace(mText.getText().toString(),RText1.getText().toString().replace("$Line", "\n"),RText2.getText().toString().replace("$Line", "\n"));
								} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
									handler.sendEmptyMessage(3);
									return;
								}
							}
							else{
								// Literal mode: every occurrence is replaced and no character is
								// special, so "a.b.c" with "." and "-" gives "a-b-c". An empty
								// search text inserts the replacement around each character: "ab"
								// with "" and "x" gives "xaxbx".
								temporaryStr=mText.getText().toString().replace(RText1.getText().toString().replace("$Line", "\n"),RText2.getText().toString().replace("$Line", "\n"));
							}
							
							Message msg=new Message();
			    			msg.what = 1;
			    			handler.sendMessage(msg);
						}
						
					}.start();
				}
				else{
					CoreLibrary.Toast(context, context.getResources().getString(R.string.processing));
				}
			}
		});
	}
	
	public void OutPutText(String outStr){
		outputText.setText(outStr);
		ps.setVisibility(View.GONE);
	}
	
	Handler handler=new Handler(){
	    	public void handleMessage(Message msg){
	    		super.handleMessage(msg);
	    		if(msg.what == 1){
						// Clearing temporaryStr after display keeps the next run from showing
						// stale text.
						OutPutText(temporaryStr);
						temporaryStr = "";
						time2 = CoreLibrary.getTime();
						try {
							ogenerateTextView1.setText("处理完成 耗时"+CoreLibrary.getDistanceTimes(time1, time2)+"秒");
						} catch (ParseException e) {
						}
	    		}
	    		else if(msg.what == 2){
	    			ogenerateTextView1.setText("正在处理第中");
	    		}
	    		else if(msg.what == 3){
	    			// On a regex error the output is emptied and the bar is hidden, so a new run
	    			// can start.
	    			OutPutText("");
	    			ogenerateTextView1.setText("处理错误!");
	    		}
	    	}
	    };

	    /**
	     * In the replacement, "$" and "\" are special: pattern "(\d+)" with "<$1>" turns "a12"
	     * into "a<12>".
	     */
	    public String regReplace(String text,String regex,String replacement) {
	        // An invalid pattern throws PatternSyntaxException, which is an
	        // IllegalArgumentException, so the caller's catch handles it.
	        Pattern pattern = Pattern.compile(regex);
	        Matcher matcher = pattern.matcher(text);
			return matcher.replaceAll(replacement);
	    }
	    
	/**
	 * Returns true for every item. Only Home does anything: it closes the screen.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
            finish();
        }
		return true;
	}
}
