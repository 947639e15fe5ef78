/*
 * Holds a file name and an int src value, fixed at construction and read only through getters.
 */
package com.evratro.lxc;

public class LinkFile {
    private  String FileName="";
    private int src;

    public LinkFile(String fileName, int  src){
        FileName=fileName;
        this.src=src;
    }


    public String getFileName() {
        return FileName;
    }

    public int getSrc() {
        return src;
    }
}
