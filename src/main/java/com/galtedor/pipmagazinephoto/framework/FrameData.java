package com.galtedor.pipmagazinephoto.framework;

import java.util.List;

/**
 * Per-frame data as parallel lists: index i of rects, rotations and paths describes the same piece
 * slot.
 */
public class FrameData {
	
	
	private List rects;
	private int resId;
	private List rotations;
	private List paths;
	
	public int getResId() {
		return resId;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}
	public void setRects(List rects)
	{
		this.rects= rects;
	}
	public List getRects()
	{
		return rects;
	}
	public void setRotations(List rotations) {
		this.rotations=rotations;
		
	}
	public List getRotations() {
		return rotations;
	}
	public void setPaths(List paths) {
		this.paths=paths;
	}
	public List getPaths() {
		return paths;
	}
	
}
