/*
 * Mutable state of one snowflake. kind picks its bitmap, x and y give its top-left position, speed
 * and sway are the per-call horizontal and vertical steps, and active marks whether it is moved
 * and drawn. The fields are public and are also reached through plain accessors.
 */
package com.fentalix.screensaver.particle;

import android.graphics.Color;

public final class Snowflake {
	public static final int[] palette = {
		Color.DKGRAY,
		Color.GRAY,
		Color.LTGRAY,
		Color.WHITE,
		Color.RED,
		Color.GREEN,
		Color.BLUE,
		Color.YELLOW,
		Color.CYAN,
		Color.MAGENTA
	};
	public int kind = 0;
	
	public int x = -1;
	public int y = -1;
	public int speed = 0;
	public int sway = 0;
	public int size = 0;
	public int spin = 0;
	
	public boolean active = false;
	
	public final int getKind() {
		return kind;
	}
	public final void setKind(int kind) {
		this.kind = kind;
	}
	public final int getX() {
		return x;
	}
	public final void setX(int x) {
		this.x = x;
	}
	public final int getY() {
		return y;
	}
	
	public final void setSpeed(int speed){
		this.speed = speed;
	}
	
	public final int getSpeed(){
		return speed;
	}
	
	public final void setY(int y) {
		this.y = y;
	}
	
	public final void setSway(int sway){
		this.sway = sway;
	}
	
	public final int getSway(){
		return sway;
	}
	
	public final int getSize(){
		return size;
	}
}
