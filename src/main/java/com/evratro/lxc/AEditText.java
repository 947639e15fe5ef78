/*
 * Wraps one EditText from R.layout.edit_text in a RelativeLayout and configures it from custom XML
 * attributes. The constructor reads the attributes and fills in defaults. onFinishInflate then
 * finds the EditText, applies the hint, text size and text, and picks one of two modes: a tall box
 * of fixed height, or a line-limited box whose single-line and input-type settings apply only in
 * the one-line case. The public setters and getText act directly on that EditText, so they depend
 * on the lookup done in onFinishInflate.
 */
package com.evratro.lxc;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * AEditText输入框自定义封装
 * 
 * 
 * <com.evratro.lxc.AEditText  
 * android:id="@+id/AEditText1"         
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"  
 * aEdit:BigText="false" 
 * aEdit:MaxLine="1"
 * aEdit:SingleLine="true"
 * aEdit:SizeText="15" 
 * aEdit:Text="文本" 
 * aEdit:inputType="1"
 * aEdit:HintText="请输入文本" />
 * 
 * XML布局中
 * <com.evratro.lxc.AEditText>标签内 设置aEdit:HintText="提示文本"   
          设置aEdit:Text="文本"可直接设置输入框文本
 * 
 *        函数方法
 *     getText();   获取文本
 *     setText(String text);  输入文本
 *     
 *     
 *     参数SizeText       设置文本大小
 *     参数Text				       设置文本
 *     参数HintText                      设置提示文本
 *     参数BigText   如果为true,SingleLine、MaxLine、inputType无效 是否设置输入框为大型输入框
 *     参数SingleLine        是否设置输入框为单行输入
 *     参数MaxLine                            最大行数
 *     参数取值范围  inputType
                                             1 为普通文本
                                             129 为密码 
                                             2 为数字类型
                                             3 为手机号码类型
                                             33 为邮箱类

 */

public class AEditText extends RelativeLayout{
private String HintText;
private String Text;
private int SizeText;
private EditText mEditText;
private int inputType;
private int MaxLine;
private boolean SingleLine;
private boolean BigText;


public AEditText(Context context) {
	super(context);
	
}

public AEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.edit_text, this, true);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AEditTextAttrs);
   
    HintText=a.getString(R.styleable.AEditTextAttrs_HintText);
    Text=a.getString(R.styleable.AEditTextAttrs_Text);
    // If an attribute is absent, the defaults are 15 sp, one line, single-line on, no big box, and
    // InputType.TYPE_CLASS_TEXT.
    SizeText = a.getInt(R.styleable.AEditTextAttrs_SizeText, 15);
    MaxLine = a.getInt(R.styleable.AEditTextAttrs_MaxLine, 1);
    SingleLine = a.getBoolean(R.styleable.AEditTextAttrs_SingleLine, true);
    BigText = a.getBoolean(R.styleable.AEditTextAttrs_BigText, false);
    inputType = a.getInt(R.styleable.AEditTextAttrs_inputType, InputType.TYPE_CLASS_TEXT);
    
    
    a.recycle();
    // A missing hint falls back to a fixed prompt and a missing text falls back to the empty
    // string, so neither reaches the EditText as null.
    if(HintText==null){
    	HintText="请输入文本";
    	  	
    }
    if(Text==null){
    	Text="";
    }
  
}
@Override
protected void onFinishInflate() {
    super.onFinishInflate();
    mEditText = (EditText) findViewById(R.id.AmEditText);
    setHintText(HintText);
    setSizeText(SizeText);
    setText(Text);
    // Horizontal scrolling is turned on in every mode, before the BigText choice is made.
    mEditText.setHorizontallyScrolling(true);
    // With BigText=true, MaxLine, SingleLine and inputType are all ignored. With BigText=false and
    // MaxLine=3, max lines is set to three and single-line and input type stay as the layout
    // defined them. With MaxLine=1 and SingleLine=false, single-line is turned off and inputType
    // is skipped.
    if(BigText){
    	//设置大型输入框
    	setBigText();
    }else{
    	//设置单行 多行输入框
    	setMaxLine(MaxLine);
    	
    	if(MaxLine==1){
    		//单行输入
    		setSingleLine(SingleLine);
    		
    		if(SingleLine){
    			//设置输入类型
    			setInputType(inputType);
    		}
    	
    }
    	
    }
}

public void setHintText(String HintText) {
    mEditText.setHint(HintText);
   
}
public void setMaxLine(int MaxLine) {
    mEditText.setMaxLines(MaxLine);
    
}
public void setSizeText(int SizeText) {
	//设置输入框文本大小
	mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeText);
	
}
public void setSingleLine(boolean SingleLine){
	//设置输入框是否为单行或多行
		mEditText.setSingleLine(SingleLine);
}

public void setInputType(int inputType){
	//设置文本输入类型
	mEditText.setInputType(inputType);
	
}
public void setText(String Text){
	//设置文本
	mEditText.setText(Text);
	
}
/**
 * Returns the current content as a plain String, dropping any spans.
 */
public String getText(){
	//获取文本
	return mEditText.getText().toString();
}

public void setBigText(){
	//设置多行文本输入框
	ViewGroup.LayoutParams  lp = mEditText.getLayoutParams();
    // The height is a raw 344 pixels, not dp, and only the height changes; the width keeps
    // whatever the layout set.
    lp.height=344;
    mEditText.setLayoutParams(lp);
	
}


 
	

}
