/*
 * Wraps a single Button from R.layout.button in a RelativeLayout so its text, its text size in sp
 * and its width and height can be set from custom XML attributes. The constructor only reads and
 * stores the attributes. They are applied in onFinishInflate, once the inflated child can be
 * found. Clicks on the inner Button are forwarded to an optional AButtonCallBack.
 */
package com.evratro.lxc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

 /**
 * AButton 按钮自定义封装
 *
 * 	<com.evratro.lxc.AButton
 *  android:id="@+id/AButton1"
 *  android:layout_width="wrap_content"
 *  android:layout_height="wrap_content"
 *  aBtn:Layout_height="-1"
 *	aBtn:SizeText="13"
 *	aBtn:Text="按钮"
 *	aBtn:Layout_width="-2" 
 *              />
 *
 * XML布局 <com.evratro.lxc.AButton>标签内 设置aBtn:Text="文本"可直接设置按钮文本
 *
 *              函数方法
 *     setSizeText(12);  设置文本大小
 *
 *
 *     参数Layout_width   设置按钮宽度
 *     参数Layout_height  设置按钮高度
 *     参数SizeText       设置文本大小
 *	   参数Text				设置文本
 */

public class AButton extends RelativeLayout {
   private String Text;
   /**
    * Width and height go straight into the inner Button's LayoutParams: -1 and -2 are the
    * MATCH_PARENT and WRAP_CONTENT constants, and any positive number is taken as pixels.
    */
   private int  Layout_width;
   private int  Layout_height;
   private int  SizeText;
   private Button mButton;
   private AButtonCallBack abuttonCallBack;
   
   public  AButton(Context context) {
       super(context);
       
   }

   public AButton(Context context, AttributeSet attrs) {
       super(context, attrs);
       // Attaching the layout here, with this view as root, is what lets onFinishInflate find
       // R.id.Button1 later.
       LayoutInflater.from(context).inflate(R.layout.button, this, true);
       TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AButtonAttrs);
       
       Text=a.getString(R.styleable.AButtonAttrs_Text);
       // If an attribute is absent, the text size falls back to 13 sp and both sides fall back to
       // WRAP_CONTENT.
       SizeText = a.getInt(R.styleable.AButtonAttrs_SizeText, 13);
       Layout_width = a.getInt(R.styleable.AButtonAttrs_Layout_width, LinearLayout.LayoutParams.WRAP_CONTENT);
       Layout_height = a.getInt(R.styleable.AButtonAttrs_Layout_height, LinearLayout.LayoutParams.WRAP_CONTENT);
       a.recycle();
       // A missing Text attribute becomes the empty string, so onFinishInflate never passes null
       // to setText.
       if(Text==null){
    	   Text="";
    	   
       }
      
   }
   
   public interface AButtonCallBack {
       void onclick(View view);
   }

   /**
    * May be called before or after inflation, because the click listener reads this field only
    * when a click happens; with a null callback, clicks do nothing.
    */
   public void setAButtonCallBack(AButtonCallBack abuttonCallBack) {
       this.abuttonCallBack = abuttonCallBack;
   }
   
     //初始化按钮点击事件
   private void initbtnClick() {
       mButton.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               if (abuttonCallBack != null) {
                   abuttonCallBack.onclick(v);
               }
           }
       });
   }
   
   @Override
   protected void onFinishInflate() {
       super.onFinishInflate();
       // Every setter below dereferences mButton, so this lookup must come before them.
       mButton = (Button) findViewById(R.id.Button1);
       setText(Text);
       setWidth_height(Layout_width, Layout_height);
       setSizeText(SizeText);
       initbtnClick();
       
       
   }
   
   public void setText(String Text) {
       mButton.setText(Text);
       
   }
   //设置高度 宽度
   public void setWidth_height(int layout_width, int layout_height) {
       // Sizes the inner Button, not this layout. For example, setWidth_height(-1, -2) makes the
       // button fill AButton's width while its height wraps the text.
       ViewGroup.LayoutParams  lp = mButton.getLayoutParams();
       lp.width = layout_width;
       lp.height = layout_height;
       mButton.setLayoutParams(lp);
   }
   //设置文本大小
   public void setSizeText(int sizeText) {
       mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeText);
       
   }

  
   
	

}
