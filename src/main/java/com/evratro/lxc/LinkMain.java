/*
 * Describes one grid tile: its title, a color int used for both the card and its shadow, and src,
 * shown as the tile's image resource.
 */
package com.evratro.lxc;

public class LinkMain {
    private String title="";
    private int color;
    private int src;

    public LinkMain(String title, int color, int src){
        this.title=title;
        this.color=color;
        this.src=src;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public int getSrc() {
        return src;
    }

}
