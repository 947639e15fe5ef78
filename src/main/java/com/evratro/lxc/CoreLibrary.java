/*
 * Static helpers for the app: action bar and status bar setup, timestamps and their difference in
 * seconds, listing, reading and saving .txt files, storage permission requests, a folder-picker
 * dialog, fetching a page over HTTP and stripping its HTML, reading asset text, and detecting
 * emoji. The picker keeps its state in static fields. openFile inflates the dialog, binds listView
 * and FilePath, fills LinkFile through init and wraps it in FileAdapter; item clicks call init
 * again to move between folders, and the positive button hands FilePath's text to the static
 * listener set by onDialogResult. These fields describe only the most recently opened dialog.
 * TitleText, set by statusBarFontColor, also prefixes every file name that saveFile writes.
 */
package com.evratro.lxc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class CoreLibrary  {
	//对话框回调监听器
	public static MyListener listener;
	//默认保存文件夹路径 
	 public static String  SaveFolder = Environment.getExternalStorageDirectory().getPath()+"/文本编辑器";	
	 //文件项
	 public static  FileAdapter FileAdapter;
	 //列表视图
	 public static  ListView listView;
	 //路径文本
	 public static TextView FilePath;
	 /**
	  * Request code sent with the storage permission request; the Activity's
	  * onRequestPermissionsResult receives this value.
	  */
	 private static final int REQUEST_EXTERNAL_STORAGE = 1;
	 /**
	  * Suffix format for saved file names: an underscore followed by 14 digits, running from the
	  * year down to the seconds.
	  */
	 public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("_yyyyMMddHHmmss");
	 /**
	  * Changed only by statusBarFontColor when it is called with a null title; until then, saved
	  * file names start directly with the timestamp suffix.
	  */
	 public static String TitleText="";
	 /**
	  * Rows for the picker list: init appends to this list and FileAdapter displays it.
	  */
	 public static List<LinkFile> LinkFile = new ArrayList<LinkFile>();
	   	 
	 //系统接口权限
     private static String[] PERMISSIONS_STORAGE = {
             "android.permission.READ_EXTERNAL_STORAGE",
             "android.permission.WRITE_EXTERNAL_STORAGE" };
     
	 //设置状态栏字体颜色为深色
	 public  static String statusBarFontColor(Activity con,String TitleName){
		 // Only a null TitleName enables the up button and takes the subtitle from the Intent's
		 // "TitleName" extra. Any other value leaves TitleText and the subtitle unchanged, and the
		 // argument is used for nothing else.
		 if(TitleName==null){
		 con.getActionBar().setDisplayHomeAsUpEnabled(true);
	     con.getActionBar().setHomeButtonEnabled(true);
	     TitleText = con.getIntent().getStringExtra("TitleName");
	     con.getActionBar().setSubtitle(TitleText);
		 } 
	     // These run on every call: a portrait lock, a flat action bar and, from API 23, the light
	     // status bar flag, which draws the status icons dark.
	     con.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	     con.getActionBar().setElevation(0);
		 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){	   
			 con.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		 
		 // Returns the shared TitleText, which may come from an earlier call, or be null if the
		 // Intent had no such extra.
		 return TitleText;  
	 }
	
	//时间
	public static String getTime(){
		// Uses the same pattern that getDistanceTimes parses, so two getTime results can be passed
		// to it directly.
		return  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
	}
	//计算时间差 time1:时间1  time2：时间2
	public static String getDistanceTimes(String time1,String time2) throws ParseException {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date one;
		Date two;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		try {
		one = df.parse(time1);
		two = df.parse(time2);
		long time1s = one.getTime();
		long time2s = two.getTime();
		long diff ;
		// The difference is taken as an absolute value, so the order of the two arguments does not
		// matter.
		if(time1s<time2s) {
		diff = time2s - time1s;
		}
		else{
		diff = time1s - time2s;
		}
		// Example: a diff of 1 d 1 h 2 min 3 s gives day=1, hour=1, min=2, sec=3. The result is 3
		// + 3600 + 120 + 86400 = 90123.
		day = diff / (24 * 60 * 60 * 1000);
		hour = (diff / (60 * 60 * 1000) - day * 24);
		min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
		sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

		} catch (android.net.ParseException e) {
		}
		// Rebuilds the total in whole seconds from the parts. Adding a part only when it is
		// nonzero gives the same sum as adding all four, which equals diff / 1000 rounded down.
		long time=sec;
		if(hour!=0){
		time = sec = sec + hour * 60 * 60;
		}
		if(min!=0){
		time = sec = sec + min * 60;
		}
		if(day!=0){
		time = sec = sec + day * 24 * 60 * 60;
		}
		return String.valueOf(time) ;
	}
	//搜索文件夹中的txt文件返回字符列表
	public static String[] findFile(File file) throws IOException { 
		// A missing path or one that lists no files returns null, and so does a folder with no
		// .txt files. Callers get null, never an empty array.
		if (!file.exists() && !file.isDirectory()) {         
		return null;	
		}
		
		ArrayList<String> Alist = new ArrayList<String>();
		// Only direct children are checked; subfolders are not searched.
		File[] files = file.listFiles();
		if (files == null) {
			return null;
		}
		  for (File value : files) {
				// The suffix test is case-sensitive, so "notes.TXT" is skipped, and isFile keeps
				// out a folder named "x.txt".
				if (value.isFile()&&value.getAbsolutePath().endsWith(".txt")) {   
					Alist.add(value.getAbsolutePath());
				}
			}	
		if(Alist.size()==0){
			return null;
		}
		// Entries are copied out in the order listFiles returned them, without sorting.
		String[] FileStr=new String[Alist.size()];
		for (int i = 0; i < Alist.size(); i++) {   
	    	FileStr[i]=Alist.get(i).toString();	     	
	     } 
		
		return FileStr;			
		
	}

	 //读取文件内容
	public static String readFileContent(File file) throws IOException{
	

		StringBuffer sb=new StringBuffer();
		
		// FileReader decodes the file with the platform default charset.
		FileReader fr=new FileReader(file);
		BufferedReader reader=new BufferedReader(fr);
		
		
		// Read char by char, so the file's own line breaks stay.
		while(reader.ready())
		{
			sb.append((char) reader.read());
			
		}
		 reader.close();
		 // The whole content is also printed to standard output before being returned.
		 System.out.println(sb.toString());
		 
		return sb.toString(); 
      
}
	
	//保存文件带提示框
	public static void saveFile(String save,Context cont,String msg) throws Exception {		 
		Date date1 = new Date(System.currentTimeMillis());//获取当前时间
		// For example, with TitleText "abc" the path is SaveFolder + "/abc_" + 14 timestamp digits
		// + ".txt"; with an empty TitleText, the name starts at the underscore.
		String Path = SaveFolder+"/"+TitleText+simpleDateFormat.format(date1)+".txt";//获取完整地址	
		try {
		File f1 = new File(Path);//获取文件
		// Only the file is created here. SaveFolder itself must already exist, otherwise
		// createNewFile throws and the catch below toasts the error.
		if(!f1.exists()){
		f1.createNewFile();
		}
		// The writer truncates an existing file, so two saves in the same second share one name
		// and the later save replaces the earlier content.
		FileWriter fw = new FileWriter(f1.getAbsoluteFile());
        BufferedWriter bw = new BufferedWriter(fw);                
		try {
			bw.write(save);
		} finally {
			// Closing in finally flushes the buffered text and releases the file even if write
			// throws.
			bw.close();
		}
        // A null msg gives the default success text together with the full path.
        Toast(cont, msg==null? "保存成功\n"+Path : msg);
		} catch (IOException e) {
			// Only IOExceptions are reported here as a toast; any other exception propagates to
			// the caller.
			Toast(cont, "保存错误："+e.toString());
		} 
		
	}
	//检测安卓权限 
    public static void verifyStoragePermissions(Activity con) {
    	try{
		// Only write permission is checked, but read and write are requested together. The request
		// is asynchronous, so this method returns at once, and any exception is swallowed.
		int permission = ActivityCompat.checkSelfPermission(con,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(con, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    	}catch(Exception e){}
    }
    //提示框
    public static void  Toast(Context cont,String text){
    	Toast.makeText(cont, text, Toast.LENGTH_SHORT).show();
    }
	//设置接口回调
 	public void onDialogResult(MyListener listener1)  
    {  
 		// An instance method that sets the static listener, so every openFile dialog reports to
 		// the listener registered last, from any instance.
 		listener = listener1;  
    }
 	
 	//自定义对话框
 	  public static void openFile(final Context cont,final String type,String Path){
 		 String StartPath;
     	  //判断文件夹是否存在  不存在转到根目录
         if(!new File(Path).exists()&&!new File(Path).isDirectory()){
        	 // A Path that does not exist falls back to the external storage root, which also ends
        	 // in "/".
        	 StartPath=Environment.getExternalStorageDirectory().getPath()+"/";
         } else {
        	 // A typed folder gets the trailing slash that init's child paths rely on.
        	 StartPath = new File(Path).getPath()+"/" ;
         }
    	 //赋值布局
    	 View textEntryView = LayoutInflater.from(cont).inflate(R.layout.file_dialog, null, false);   
    	  //设置布局	   
    	  AlertDialog.Builder builder = new AlertDialog.Builder(cont); 
    	  builder.setView(textEntryView);
     	  builder.setTitle(type);	 
   	       
     	       //监听按钮事件      	       
     	      builder.setPositiveButton("确定", new DialogInterface.OnClickListener () {   
     	          public void onClick(DialogInterface dialog, int whichButton) { 
     	        	  // Only the folder-choice dialog reports a result. It sends the folder
     	        	  // FilePath shows when the button is pressed, and a failure, including having
     	        	  // no listener set, only shows a toast.
     	        	  if (type=="选择文件夹"){
     	        	  try{
     	        	  //获取对话框路径文本TextView 的值 传给监听器
     	        	  listener.onResult(FilePath.getText().toString());
     	        	  }catch(Exception e){
     	        		  Toast(cont,"回调错误");
     	        	  }
     	        	
     	        	  }
     	          } 
     	           
     	      });  
     	       
     	      //取消按钮事件
     	      builder.setNegativeButton("关闭", new DialogInterface.OnClickListener () {   
     	          // Closing needs no action, since the dialog dismisses itself when a button is
     	          // pressed.
     	          public void onClick(DialogInterface dialog, int whichButton) { 
     	              
     	          	//如果取消，直接结束
     	              
     	          }   
     	      });  
     	      //显示对话框
	     	  builder.show();
	     	//加载对话框文件列表
	     	  listView = (ListView) textEntryView.findViewById(R.id.FileListView);
	     	  // FilePath must be bound before init runs, because init writes the start path into
	     	  // it and builds child paths from its text.
	     	  FilePath= (TextView) textEntryView.findViewById(R.id.FilePath); 
	     	  // init fills LinkFile before the new adapter is built over that list; the clear
	     	  // inside init acts on the adapter left by an earlier openFile, if there was one.
	     	  init(StartPath);
	     	  //APP 文件列表项
	     	  FileAdapter=new FileAdapter(cont,R.layout.file_item, LinkFile);
	     	  //加载列表项
	     	  listView.setAdapter(FileAdapter);
		     	 
	     	  // Other dialog types show the list with no navigation when an item is clicked.
	     	  if (type=="选择文件夹"){
		     	 SelectFolder( );
		       }	   
	     	
     }
 	  
 	 //文件选择处理
 	 private static void SelectFolder(){
 		
 		// Navigation reads the clicked row's text rather than the list position, so it relies on
 		// each row showing the bare name that FileAdapter puts there.
 		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override

			public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {

			TextView FileItemText=(TextView) view.findViewById(R.id.FileItemText);	
			//判断是否为返回上级目录项
			if(FileItemText.getText().toString().equals("../")){
				//当前目录不是根目录时返回上级目录
				if(!FilePath.getText().toString().equals(Environment.getExternalStorageDirectory().getPath()+"/")){
					// For example, from "/x/Docs/" the parent is "/x", so init receives "/x/". At
					// the storage root itself, the "../" row does nothing.
					init(new File(FilePath.getText().toString()).getParentFile().getAbsolutePath()+"/");
				}
			}else {
			//赋值文件路径 如果是目录则进入
				File file = new File(FilePath.getText().toString()+FileItemText.getText().toString());
				if(file.isDirectory()){ 
					init(file.toString()+"/");  			
			}
		}
	}
});
 }
 	//初始化列表
 	 private static void init(String Path){
 		 //对话框 路径文本框赋值
 		 FilePath.setText(Path);
	     // Clearing through the adapter empties the list it wraps, so the previous folder's rows
	     // are gone before the "../" row is added again; that row comes first for every path, the
	     // storage root included.
	     if(FileAdapter!=null){
			 //清除文件项
	    	  FileAdapter.clear();
	    	  //更新视图
			  FileAdapter.notifyDataSetChanged();  			
		}		
		//向文件项添加相关对象
		LinkFile.add(new LinkFile("../", R.drawable.re)); 				
		
		 // listFiles returns null when the path is not a readable directory.
		 File dirs[]=new File(Path).listFiles();
		 // A path that lists nothing, such as a file, shows only "../".
		 if(dirs==null){
			 return;
		 }
		 //文件夹在前 文件在后 同类按名称排序
		 Arrays.sort(dirs, new Comparator<File>(){
	  		// Directories sort before files; otherwise names compare with String.compareTo, which
	  		// puts uppercase before lowercase. For folders "a" and "B" and file "c.txt", the order
	  		// is "B", "a", "c.txt".
	  		public int compare(File f1, File f2) {
	      		if(f1.isDirectory() && f2.isFile())
	          		return -1;
	      		if(f1.isFile() && f2.isDirectory())
	           		return 1;
	      		return f1.getName().compareTo(f2.getName());            
	      		}
	   	 });
		
        for(File f:dirs){      
        	// The child path is rebuilt from FilePath's text and relies on its trailing "/".
        	File file = new File(FilePath.getText()+f.getName());
        	if(file.isDirectory()){ 
        		// The folder whose full path equals SaveFolder gets its own icon; this can only
        		// happen while SaveFolder's parent is listed.
        		if(!file.toString().equals(SaveFolder)){
        			LinkFile.add(new LinkFile(file.getName(), R.drawable.folder)); 
        		}else{
        			LinkFile.add(new LinkFile(file.getName(), R.drawable.box)); 
        		}     		
        	}else{
        		//文件后缀名格式
        		String suffix= "."+file.getName().substring(file.getName().lastIndexOf("\\") + 1).substring(file.getName().lastIndexOf(".") + 1);
        	  		 // The suffix is the text after the last ".", so "song.mp3" gives ".mp3",
        	  		 // while "README", which has no dot, gives ".README" and gets the default
        	  		 // icon. Matching is case-sensitive, so "A.JPG" also gets the default icon.
        	  		 switch(suffix){
        	  		    case".txt":
            			case".bat":
            			LinkFile.add(new LinkFile(file.getName(), R.drawable.zfile)); 
            			break;
            			case".mp3":
					   	case".ogg":
            			LinkFile.add(new LinkFile(file.getName(), R.drawable.music)); 
            			break;
            			case".jpg":
            			case".png":
            			case".img":
            			LinkFile.add(new LinkFile(file.getName(), R.drawable.image)); 
            			break;
            			case".apk":
            			LinkFile.add(new LinkFile(file.getName(), R.drawable.android)); 
            			break;
            			case".word":
            			LinkFile.add(new LinkFile(file.getName(), R.drawable.word)); 
            			break;
            			case".ppt":
            			LinkFile.add(new LinkFile(file.getName(), R.drawable.ppt)); 
            			break;
            			case".pdf":
                    	LinkFile.add(new LinkFile(file.getName(), R.drawable.pdf)); 
            			break;
            			default:
                    	LinkFile.add(new LinkFile(file.getName(), R.drawable.file)); 
            			break;
            		}		
        	}	       	       	
        }	
	}
 	  
	 /**
	  * Sends a GET with 5-second connect and read timeouts and decodes the body as UTF-8, whatever
	  * charset the server declares. Network failures and error statuses propagate as exceptions.
	  */
	 public static String getHtml(String url) throws Exception {
	        URL myURL = new URL(url);
	        HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
	        conn.setRequestMethod("GET");
	        conn.setConnectTimeout(5000);
	        conn.setReadTimeout(5000);
	        InputStream inputStream = conn.getInputStream();
	        byte[] getData = readInputStream(inputStream);
	        String htmlSource = new String(getData, "utf-8");
	        return htmlSource;
	    }

	    /**
	     * Reads in 1024-byte chunks until read returns -1, then closes the stream it was given;
	     * the whole content is held in memory.
	     */
	    public static byte[] readInputStream(InputStream inputStream) throws Exception {
	        byte[] buffer = new byte[1024];
	        int len = 0;
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        while ((len = inputStream.read(buffer)) != -1) {
	            bos.write(buffer, 0, len);
	        }
	        inputStream.close();
	        return bos.toByteArray();
	    }
	    //去除Html标签
	    public static  String Html2Text(String inputString) {
	        // Script and style blocks are removed whole before the generic tag pass, so their
	        // contents do not leak into the text. A null input makes the matcher throw, the catch
	        // leaves textStr empty, and the method returns "".
	        String htmlStr = inputString;
	        String textStr = "";
	        java.util.regex.Pattern p_script;
	        java.util.regex.Matcher m_script;
	        java.util.regex.Pattern p_style;
	        java.util.regex.Matcher m_style;
	        java.util.regex.Pattern p_html;
	        java.util.regex.Matcher m_html;
	        try {
	            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
	            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
	            String regEx_html = "<[^>]+>";
	            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
	            m_script = p_script.matcher(htmlStr);
	            htmlStr = m_script.replaceAll("");
	            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
	            m_style = p_style.matcher(htmlStr);
	            htmlStr = m_style.replaceAll("");
	            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
	            m_html = p_html.matcher(htmlStr);
	            htmlStr = m_html.replaceAll("");
	            textStr = htmlStr;
	        } catch (Exception e) {
	        }
	        // 剔除空格行
	        textStr = textStr.replaceAll("[ ]+", " ").replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");   
	        // 去除html关键字 
	        textStr=textStr.replace("&lt;", "<");
	        // Entities are decoded one at a time with &amp; last, so "&amp;lt;" becomes "&lt;",
	        // not "<".
	        textStr=textStr.replace("&gt;", ">");
	        textStr=textStr.replace("&amp;", "&");
	        textStr=textStr.replace("<p\\>", "");
	        // Every "\n" left at this point is removed, joining the remaining lines into one; "\r"
	        // characters stay.
	        textStr=textStr.replace("\n", "");
	        textStr=textStr.replace("</p\\>", "");
	        textStr=textStr.replace("<br /\\>", "\n");
	        textStr=textStr.replace("&apos;", "'");
	        textStr=textStr.replace("&quot;", "\"");
	          
	      
	        return textStr;// 返回文本字符串   
	    }
	    //读取APP资产文件夹文本
	    public static String getAssetsText(Context cont,String TxtName){
	       try {
	              // The buffer is sized from available() and filled by a single read call, then
	              // decoded as UTF-8. Any IOException, such as for a missing asset, shows a toast
	              // and returns "".
	              InputStream is = cont.getAssets().open(TxtName);
	              int size = is.available();
	              byte[] buffer = new byte[size];
	              is.read(buffer);
              is.close();
	              return new String(buffer,"utf8");
	             } catch (IOException e) {
	               Toast(cont,"读取错误："+e.toString());
	               return "";
	          }	
	    }
	    //是否为emoji
	    public static boolean containsEmoji(String string) {
	        boolean hasEmoji = false;

	        // Scans one char at a time and returns true at the first match.
	        for (int i = 0, n = string.length(); i < n; i++) {
	            char cc = string.charAt(i);
	            if (0xd800 <= cc && cc <= 0xdbff) {
	                if (string.length() > 1 && i < string.length() - 1) {
	                    // For example, high surrogate 0xD83D with low surrogate 0xDE00 gives
	                    // 0x10000 + 0x3D*0x400 + 0x200 = 0x1F600, which lies in 0x1D000-0x1F77F,
	                    // so the method returns true. A high surrogate in the last position is
	                    // skipped.
	                    int uc = 0x10000 + (cc - 0xd800) * 0x400 + (string.charAt(i + 1) - 0xdc00);//算出完整的代码点
	                    if (0x1d000 <= uc && uc <= 0x1f77f) {
	                        return true;
	                    }
	                }
	            } else { 
	                // non surrogate
	                if (0x2100 <= cc && cc <= 0x27ff && cc != 0x263b) {
	                    return true;
	                } else if (0x2b05 <= cc && cc <= 0x2b07) {
	                    return true;
	                } else if (0x2934 <= cc && cc <= 0x2935) {
	                    return true;
	                } else if (0x3297 <= cc && cc <= 0x3299) {
	                    return true;
	                } else if (cc == 0xa9 || cc == 0xae || cc == 0x303d || cc == 0x3030
	                        || cc == 0x2b55 || cc == 0x2b1c || cc == 0x2b1b
	                        || cc == 0x2b50 || cc == 0x231a) {
	                    return true;
	                }
	                // After the range tests fail, a char followed by 0x20E3 also counts; for
	                // example, "1" followed by 0x20E3 returns true.
	                if (string.length() > 1 && i < string.length() - 1) {
	                    char ncc = string.charAt(i + 1);
	                    if (ncc == 0x20e3) {
	                        return true;
	                    }
	                }
	            }
	        }
	        // Reached only when no char matched, so the result is false.
	        return hasEmoji;
	    }
}
