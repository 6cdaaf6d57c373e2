/*
 * Pairs a time with three float values. The no-argument keyframe has time -1 and all values 0, and
 * shorter constructors fill the missing values with 0.
 */
package com.vivo.videoeditorsdk.theme;

public class KeyFrame 
{
	float[] mValues;
	float nTime ;
	
	public KeyFrame()
	{
		mValues = new float[]{0.0f, 0.0f,0.0f};
		nTime = -1.0f;
	}
	
	public KeyFrame(float time,float x)
	{
		this(time,x,0.0f, 0.0f);
	}
	
	public KeyFrame(float time,float x,float y)
	{
		this(time,x,y,0.0f);
	}
	
	public KeyFrame(float time, float x,float y,float z)
	{
		mValues = new float[]{0.0f, 0.0f,0.0f};
		nTime = time;
		mValues[0] = x;
		mValues[1] = y;
		mValues[2] = z;
	}
	
	public float getTime()
	{
		return nTime;
	}
	
	public float getValue(int channel)
	{
		// A channel past 2 returns 1.0 instead of throwing; for example, getValue(3) gives 1.0.
		if(channel >= mValues.length)
			return 1.0f; 
		return mValues[channel];		
	}
	
	public void setKeyValue(float a,float b,float c)
	{
		mValues[0] = a;
		mValues[1] = b;
		mValues[2] = c;
	}
	
	public void setTime(float time)
	{
		nTime = time;
	}
		
}
