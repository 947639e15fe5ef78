/*
 * Computes the MD5 digest of the entered text on a background thread and shows it as lowercase hex
 * with the elapsed time. A click starts the progress bar and a worker thread. The worker stores
 * the hex string or an error text in temporaryStr, then posts message 1. The Handler shows the
 * result, clears temporaryStr and reports the time between time1 and time2. The progress bar's
 * visibility acts as the busy flag.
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

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;

public class TextMD5 extends Activity{
    private Context context;
    private String TitleName;
    private AButton start;
    private AEditText mText;
    private TextView outputText,ogenerateTextView1;
    private ProgressBar ps;
    private String temporaryStr ="";
    private String time1,time2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.md5);
        context =TextMD5.this;
        TitleName=CoreLibrary.statusBarFontColor(TextMD5.this, null);
		outputText=(TextView) findViewById(R.id.outputText);
		ps=(ProgressBar) findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1=(TextView) findViewById(R.id.ogenerateTextView1);
		mText=(AEditText) findViewById(R.id.mText);
		start=(AButton) findViewById(R.id.start);
		
		start.setAButtonCallBack(new AButton.AButtonCallBack() {
			
			@Override
			public void onclick(View v) {
				// While the bar is visible a run is still going, so a second click only shows a
				// toast.
				if(ps.getVisibility() == View.GONE){
					OutPutText("");
					ogenerateTextView1.setText("");
					time1 = CoreLibrary.getTime();
					ps.setVisibility(View.VISIBLE);
					
					new Thread(){
						public void run(){
							super.run();
								// Message 2 is queued before message 1 on the same Handler, so the
								// status text is always set before the result arrives.
								handler.sendEmptyMessage(2);
					    		try {
									MessageDigest md = MessageDigest.getInstance("MD5");
						    		// getBytes() uses the platform default charset, so non-ASCII
						    		// text hashes the bytes of that encoding.
						    		byte[] bs = md.digest(mText.getText().getBytes()); 
						    		temporaryStr=byteArrayToHexString(bs);
								} catch (NoSuchAlgorithmException e) {
									temporaryStr="获取失败！";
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
	
	/**
	 * Two hex characters per byte, so the 16-byte MD5 digest becomes 32 characters.
	 */
	private static String byteArrayToHexString(byte[] bytes) { 
	    StringBuffer resultSb = new StringBuffer(); 
	    for (int i = 0; i < bytes.length; i++) { 
	        resultSb.append(byteToHexString(bytes[i])); 
	    } 
	    return resultSb.toString(); 
	} 

	private static String byteToHexString(byte b) { 
	    int n = b; 
	    // Java bytes are signed: -1 becomes 255 here, which gives "ff".
	    if (n < 0) n += 256; 
	    // For n = 171, d1 = 10 and d2 = 11, which gives "ab".
	    int d1 = n/16; 
	    int d2 = n%16; 
	    return hexDigits[d1] + hexDigits[d2]; 
	}
	
	private static final String[] hexDigits = { 
	    "0", "1", "2", "3", "4", "5", "6", "7", 
	    "8", "9", "a", "b", "c", "d", "e", "f"}; 
	
	public void OutPutText(String outStr){
		outputText.setText(outStr);
		ps.setVisibility(View.GONE);
	}
	
	Handler handler=new Handler(){
	    	public void handleMessage(Message msg){
	    		super.handleMessage(msg);
	    		if(msg.what == 1){
						OutPutText(temporaryStr);
						temporaryStr = "";
						time2 = CoreLibrary.getTime();
						// If parsing the times fails, the status text stays as message 2 left it.
						try {
							ogenerateTextView1.setText("处理完成 耗时"+CoreLibrary.getDistanceTimes(time1, time2)+"秒");
						} catch (ParseException e) {
						}
	    		}
	    		else if(msg.what == 2){
	    			ogenerateTextView1.setText("正在处理第中");
	    		}
	    	}
	    };

	 public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
	
}
