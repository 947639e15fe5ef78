/*
 * Activity that turns text into a number in a chosen radix and back. Going forward, str2RadixStr
 * writes each byte as two hex digits, and transRadix reads that hex string as one BigInteger and
 * prints it in the target radix. When the checkbox is set, fromRadixString parses the number in
 * the given radix, turns it into hex and decodes those bytes as UTF-8. The start button runs the
 * conversion on a worker thread and passes the result to the main-thread handler through
 * temporaryStr. The progress bar's visibility stops a second run from starting.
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

import java.math.BigInteger;
import java.text.ParseException;

public class TextStringBinary extends Activity {
	private String TitleName;// 标题栏样式
	private Context context;//全局context
	
	private TextView outputText;
	private ProgressBar ps;
	private TextView ogenerateTextView1;
	private String time1,time2;
	private String temporaryStr = "";
	private AEditText mText;
	private AButton start;
	private CheckBox CheckBox1;
	/**
	 * Copy of the checkbox state taken before the thread starts; true selects decoding back to
	 * text.
	 */
	private boolean ReverseOrder;
	private AEditText RText1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stringbinary);
		
		/*
		 * 设置标题样式
		 */
		context = this;
		TitleName = CoreLibrary.statusBarFontColor(TextStringBinary.this, null);
		outputText = (TextView) findViewById(R.id.outputText);
		ps = (ProgressBar) findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1 = (TextView) findViewById(R.id.ogenerateTextView1);
		mText = (AEditText) findViewById(R.id.mText);
		start = (AButton) findViewById(R.id.start);
		RText1 = (AEditText) findViewById(R.id.RText1);
		CheckBox1 = ((CheckBox)findViewById(R.id.ReverseOrder));

		/*
		 * 开始按钮
		 */
		start.setAButtonCallBack(new AButton.AButtonCallBack() {
			@Override
			public void onclick(View view) {
				if(ps.getVisibility()==View.GONE){
					OutPutText("");
					ogenerateTextView1.setText("");
					time1 = CoreLibrary.getTime();
					ps.setVisibility(View.VISIBLE);
					// Read on the main thread so the worker never touches the checkbox.
					ReverseOrder = CheckBox1.isChecked();
					new Thread() {
						public void run() {
							super.run();
							handler.sendEmptyMessage(2);
							try {
								if(ReverseOrder){
									// Both AEditText.getText() results are used as Strings here,
									// and RText1 supplies the radix.
									temporaryStr = fromRadixString(mText.getText(), Integer.parseInt(RText1.getText()));
								}else{
									temporaryStr = str2RadixStr(mText.getText(), Integer.parseInt(RText1.getText()));
								}
							} catch (NumberFormatException e) {
								// A radix that is no number gives the same error text as a bad number.
								temporaryStr = "转换错误！";
							}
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
	 * 将数字字符串从d进制转换为r进制
	 */
	public static String transRadix(String n, int d, int r) {
        String s = "";
        try {
			// Parses n in base d and prints it in base r, so "FF" from base 16 to base 2 gives
			// "11111111". BigInteger.toString uses base 10 when r is outside 2 to 36. Any
			// exception, such as a digit that is invalid in base d, returns the error text.
			s = new BigInteger(n, d).toString(r);
		} catch (Exception e) {
			s = "转换错误！";
		}
        return s;
    }

	/*
	 * 将字符串的字节转为任意进制
	 */
	public static String str2RadixStr(String str,int radix) {
		// Lookup table for the hex digit of each byte's high and low nibble.
		char[] chars = "0123456789ABCDEF".toCharArray();
		StringBuilder sb = new StringBuilder("");
		// Bytes are taken in the platform default charset, while fromRadixString decodes them as
		// UTF-8.
		byte[] bs = str.getBytes();
		int bit;
		for (int i = 0; i < bs.length; i++) {
			// Masking with 0xf0 before the shift keeps negative bytes from sign-extending, so byte
			// 0x4A gives index 4 here and 10 ("A") on the next step.
			bit = (bs[i] & 0x0f0) >> 4;
			sb.append(chars[bit]);
			bit = bs[i] & 0x0f;
			sb.append(chars[bit]);
		}
		// The hex string is read as one number, so leading zero digits carry no value, and empty
		// input fails the parse and returns the error text.
		return transRadix(sb.toString().trim(),16,radix);
	}
	
	/*
	 * 将任意进制还原为字符串
	 */
	public static String fromRadixString(String hex,int radix) {
		try {
			// BigInteger prints lowercase digits, so the result is uppercased to match the lookup
			// table below.
			// A number that is bad in this radix throws here and returns the error text below.
			hex = new BigInteger(hex,radix).toString(16).toUpperCase();
			// An odd count means the first byte was below 0x10 and lost its leading zero.
			if (hex.length() % 2 == 1) {
				hex = "0" + hex;
			}
			char[] chars = hex.toCharArray();
			String hexStr = "0123456789ABCDEF";
			// Two hex digits make one byte.
			byte[] bytes = new byte[hex.length() / 2];
			int n;
			for (int i = 0; i < bytes.length; i++) {
				// indexOf gives each digit's value, and the first digit is the high nibble, so
				// "4A" gives 4*16+10 = 74.
				n = hexStr.indexOf(chars[2 * i]) * 16;
				n += hexStr.indexOf(chars[2 * i + 1]);
				// The cast keeps the low eight bits, so values above 127 are stored as negative
				// bytes.
				bytes[i] = (byte) (n & 0xff);
			}
			// Any exception, including a bad radix or number, ends in the error text below.
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			return "转换错误！";
		}
	}
	
	/**
	 * Created on the main thread, so it can update the views that the worker must not touch.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				OutPutText(temporaryStr);
				// Reset so the next conversion starts from an empty result.
				temporaryStr = "";
				time2 = CoreLibrary.getTime();
				try {
					ogenerateTextView1.setText("处理完成 耗时"+CoreLibrary.getDistanceTimes(time1, time2)+"秒");
				} catch (ParseException e) {
				}
			}else if(msg.what == 2){
				// The conversion is a single step, so no item number is shown.
				ogenerateTextView1.setText("正在处理第中");
			}
		}
	};
	
	/*
	 * 将文本输出至outputText中
	 */
	public void OutPutText(String Value) {
		// Hiding the bar re-enables the start button's check.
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
