/*
 * Holds four float channels that default to (0, 0, 0, 1) wherever the theme code reads a Vector4f.
 * Constructors fill the leading channels and leave the rest at that default, and setColorRGB
 * unpacks a packed 0xRRGGBB integer into channels 0 to 2 as fractions of 255.
 */
package com.vivo.videoeditorsdk.theme;

public class FixedVector4f implements Vector4f
{
	float[] mValue = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
	
    public FixedVector4f ()
    {
    }
    
    public FixedVector4f(float x)
    {
        this(x, 0.0f, 0.0f, 1.0f);  
    }
    
    /**
     * Only x and y are set here, so z stays 0 and w stays 1 from the field initializer.
     */
    public FixedVector4f(float x, float y)
    {
    	mValue[0] = x;
    	mValue[1] = y;  	
    }
    
    public FixedVector4f(float x, float y, float z)
    {   
    	mValue[0] = x;
    	mValue[1] = y;  
    	mValue[2] = z;  
    	mValue[3] = 1.0f;      	
    }
    
    public FixedVector4f(float x, float y, float z, float w)
    {   
    	mValue[0] = x;
    	mValue[1] = y;  
    	mValue[2] = z;  
    	mValue[3] = w;      	
    }
    
    /**
     * A null source leaves the default (0, 0, 0, 1).
     */
    public FixedVector4f(FixedVector4f src)
    {   
    	if(src != null)
    	{
	    	mValue[0] = src.mValue[0];
	    	mValue[1] = src.mValue[1];  
	    	mValue[2] = src.mValue[2];  
	    	mValue[3] = src.mValue[3];
    	}
    }
    
    @Override
	public float getFloatValue(int channel) 
    {
		// There is no range check here, so a channel outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		return mValue[channel];
	}

    
    public void setColorRGB(int color)
    {
    	// Example: 0xFF8000 gives channel 0 = 1.0, channel 1 = 128/255 ≈ 0.502 and channel 2 = 0,
    	// and channel 3 is left unchanged.
    	mValue[2] = (color & 0x0000ff) / 255f; 
    	mValue[1] = ((color >> 8) & 0x0000ff) / 255f;
    	mValue[0] = ((color >> 16) & 0x0000ff) / 255f;
    }
    
    public void setValue(int channel,float value)
    {
    	// Channels at or past the array length are ignored rather than written.
    	if(channel >= mValue.length)
    		return; 
    	mValue[channel] = value; 
    }
}
