/*
 * Records render-state changes as Command objects, in the order the setters are called, and
 * applies them around drawing the children. renderFrame first stores the current render, time and
 * duration in the shared RenderInfo. It then executes every command in list order, draws the
 * children only when the color effect's alpha is above zero, and undoes the commands in reverse
 * order. Every non-static command reads the render from that shared RenderInfo, so those commands
 * only have a render to act on while renderFrame is running.
 */
package com.vivo.videoeditorsdk.theme;

import android.opengl.GLES20;

import com.vivo.videoeditorsdk.render.BlendMode;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.utils.Command;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.Iterator;
import java.util.Vector;

public class FragmentStyle extends Decorator
{
	public static String TAG = "FragmentStyle"; 
	boolean bRenderChildren;
	/**
	 * Commands run in insertion order and are undone in the opposite order, so the order of setter
	 * calls decides how the state nests.
	 */
	Vector<Command> mCommnadList = new Vector<Command>();
	/**
	 * One instance is reused for every frame and overwritten at the start of each renderFrame.
	 */
	RenderInfo mRenderInfo = new RenderInfo();
	
	public FragmentStyle()
	{
		
	}
	
    public void renderFrame(LayerRender render,int ptsMs,int durationMs)
    {
    	// This must come before any execute call, because the commands take the render from
    	// mRenderInfo.
    	mRenderInfo.set(render, ptsMs,durationMs);
    	Iterator<Command> cmdIter = mCommnadList.iterator(); 
    	while(cmdIter.hasNext())
    	{
    		Command cur = cmdIter.next(); 
    		cur.execute();
    	}   	
    	
    	// The alpha is checked after the commands ran, so an earlier SetAlphaCommand with channel
    	// 0 at 0 skips the children. The undo loop below still runs in that case.
    	if(render.getColorEffect().getAlpha() > 0.0f)
    	{
    		renderChildren(render,ptsMs,durationMs);
    	}
    	
    	// Reverse order makes push/pop, blendStart/blendEnd and stencil start/end pair up like a
    	// stack. Example: commands [alpha, compmode] undo as blendEnd, then popColorEffect.
    	for(int i = mCommnadList.size() - 1;i >= 0; i--)
    	{
    		mCommnadList.get(i).undo(); 
    	}
    }
    
    public void setBrightNess(float brightness)
    {
    	// Each call appends a further command, so calling a setter twice applies both commands
    	// every frame.
    	mCommnadList.add(new SetBrightnessCommand(brightness));
    }
    
    public void setBrightNess(Vector4f brightness)
    {
    	mCommnadList.add(new SetBrightnessCommand(brightness));
    }
    
    public void setContrast(float constrast)
    {
    	mCommnadList.add(new SetContastCommand(constrast));
    }
    
    public void setContrast(Vector4f constrast)
    {
    	mCommnadList.add(new SetContastCommand(constrast));
    }
    
    public void setSaturation(float saturation)
    {
    	mCommnadList.add(new SetSaturationCommand(saturation));
    }
    
    public void setSaturation(Vector4f saturation)
    {
    	mCommnadList.add(new SetSaturationCommand(saturation));
    }
    
    public void setAlpha(Vector4f alpha)
    {
    	mCommnadList.add(new SetAlphaCommand(alpha));
    }
    
    public void setAnimframe(AnimatedValue animValue)
    {
    	mCommnadList.add(new SetAnimFrameCommand(animValue));
    }
    
    public void setColorMask(boolean r,boolean g,boolean b,boolean a)
    {
    	mCommnadList.add(new SetColorMaskCommand(r,g,b,a));
    }
    
    public void setCompmode(String mode)
    {
    	mCommnadList.add(new SetCompmodeCommand(mode));    	
    }
    
    public void setDest(String dest)
    {    	
    	mCommnadList.add(new SetRenderDestCommand(dest));    
    }
    
    public void setRendertest(String test)
    {    	
    	mCommnadList.add(new SetRenderTestCommand(test));    
    }
    
    
    public class RenderInfo
    {
    	LayerRender render;
    	int ptsMs;
    	int durationMs; 
        
    	public void set(LayerRender _render,int time,int duration)
    	{
    		render = _render;
    		ptsMs = time;
    		durationMs = duration; 
    	}    	
    }
    
    /**
     * Sends channel 0 of the vector to the color effect on execute and the negated value on undo.
     */
    public class SetBrightnessCommand implements Command
    {
    	Vector4f mBrightness;
    	
    	public SetBrightnessCommand(float brightness)
    	{
    		// A plain float is wrapped in a vector, and only its channel 0 is read.
    		mBrightness = new FixedVector4f(brightness);
    	}
    	
    	public SetBrightnessCommand(Vector4f brightness)
    	{
    		// The caller's vector itself is kept, so its current channel 0 is read again on each
    		// frame's execute.
    		mBrightness = brightness;
    	}
    	
		@Override
		public void execute() 
		{
    		if(mBrightness != null)
    		{
    			mRenderInfo.render.getColorEffect().setBirghtness(mBrightness.getFloatValue(0));
    		}
    		
		}
		
		@Override
		public void undo() 
		{
    		if(mBrightness != null)
    		{
    			// Undo passes the negated value, for example 0.3 on execute and -0.3 here, rather
    			// than restoring a saved value.
    			mRenderInfo.render.getColorEffect().setBirghtness(-mBrightness.getFloatValue(0)) ;
    		}		
		} 
    }
    
    public class SetContastCommand implements Command
    {
    	Vector4f mContrast;
    	
    	public SetContastCommand(float contrast)
    	{
    		mContrast = new FixedVector4f(contrast);
    	}
    	
    	public SetContastCommand(Vector4f contrast)
    	{
    		mContrast = contrast;
    	}
    	
		@Override
		public void execute() 
		{
    		if(mContrast != null)
    		{
    			mRenderInfo.render.getColorEffect().setContrast(mContrast.getFloatValue(0));
    		}
    		
		}
		
		@Override
		public void undo() 
		{
    		if(mContrast != null)
    		{
    			// Same negate-on-undo pattern as brightness.
    			mRenderInfo.render.getColorEffect().setContrast(-mContrast.getFloatValue(0)) ;
    		}		
		} 
    }
    
    public class SetSaturationCommand implements Command
    {
    	Vector4f mSaturation;
    	
    	public SetSaturationCommand(float saturation)
    	{
    		mSaturation = new FixedVector4f(saturation);
    	}
    	
    	public SetSaturationCommand(Vector4f saturation)
    	{
    		mSaturation = saturation;
    	}
    	
		@Override
		public void execute() 
		{
    		if(mSaturation != null)
    		{
    			mRenderInfo.render.getColorEffect().setSaturation(mSaturation.getFloatValue(0));
    		}
    		
		}
		
		@Override
		public void undo() 
		{
    		if(mSaturation != null)
    		{
    			// Same negate-on-undo pattern as brightness.
    			mRenderInfo.render.getColorEffect().setSaturation(-mSaturation.getFloatValue(0)) ;
    		}		
		} 
    }
    
    public class SetAlphaCommand implements Command
    {
    	Vector4f mAlpha;
    	
    	public SetAlphaCommand(Vector4f alpha)
    	{
    		mAlpha = alpha;
    		if(mAlpha == null)
    		{
    			Logger.e(TAG, "SetAlphaCommand null alpha value!"); 
    		}
    	}
    	
		@Override
		public void execute() 
		{
			// The push happens before the null check, so the pop in undo stays balanced even when
			// no alpha is set.
			mRenderInfo.render.pushColorEffect();
    		if(mAlpha == null)
    		{
    			return; 
    		}
    		
    		float alphaValue = mAlpha.getFloatValue(0);    		
			mRenderInfo.render.getColorEffect().setAlpha(alphaValue); 			
		}		
		
		@Override
		public void undo() 
		{
			mRenderInfo.render.popColorEffect();
		} 
    }

    
    public class SetAnimFrameCommand implements Command
    {
    	AnimatedValue mAnimatedValue;
    	
    	public SetAnimFrameCommand(AnimatedValue anim)
    	{
    		mAnimatedValue = anim;
    	}
    	     
		@Override
		public void execute() 
		{
			// Only children that are Renderable.Leaf receive the animation, and undo clears it
			// back to null on the same children.
			for(Renderable child : RenderAbleList)
			{
				if(child instanceof Renderable.Leaf)
				{
					((Renderable.Leaf)child).setTextureAnimation(mAnimatedValue);
				}
			}
    		
		}
		
		@Override
		public void undo() 
		{
		   for(Renderable child : RenderAbleList)
		   {
				if(child instanceof Renderable.Leaf)
				{
					((Renderable.Leaf)child).setTextureAnimation(null);
				}
		   } 	
		} 
    }
    
    public class SetCompmodeCommand implements Command
    {
    	String mMode;
    	/**
    	 * A value of 0 marks an unsupported mode name. Both execute and undo then do nothing, so
    	 * blendStart and blendEnd are only ever called as a pair.
    	 */
    	int nBlendModID = 0; 
    	public SetCompmodeCommand(String mode)
    	{
    		mMode = mode;
    		nBlendModID = BlendMode.getBlendModeID(mMode);
    		if(nBlendModID == 0)
    		{
    			Logger.e(TAG, "Unsupported compound mode "+ mMode); 
    		}
    	}
    	     
		@Override
		public void execute() 
		{
    		if(nBlendModID != 0)
    		{
    			mRenderInfo.render.blendStart(nBlendModID);
    		}
		}
		
		@Override
		public void undo() 
		{
	    	if(nBlendModID != 0)
    		{
	    		mRenderInfo.render.blendEnd();
    		} 	
		} 
    }
    
    public class SetRenderDestCommand implements Command
    {
    	String mRenderDest;

    	public SetRenderDestCommand(String dest)
    	{
    		mRenderDest = dest;
    	}
    	     
		@Override
		public void execute() 
		{
    		// "stencil" and "mask" act the same way, and any other destination string leaves the
    		// render unchanged.
    		if(mRenderDest.equals("stencil") || mRenderDest.equals("mask") )
    		{
    			mRenderInfo.render.drawStencilStart();
    		}
		}
		
		@Override
		public void undo() 
		{
	    	if(mRenderDest.equals("stencil") || mRenderDest.equals("mask"))
    		{
	    		mRenderInfo.render.drawStencilEnd();
    		} 	
		} 
    }
    
    public class SetRenderTestCommand implements Command
    {
    	String mRenderTest;
    	
    	public SetRenderTestCommand(String test)
    	{	
    		mRenderTest = test;
    	}
    	     
		@Override
		public void execute() 
		{
    		// "stencilinvert" calls useStencil(true). Undo below ends the stencil test for all
    		// three names alike.
    		if((mRenderTest.equals("stencil") || mRenderTest.equals("mask")))
    		{
    			mRenderInfo.render.useStencil();
    		}
    		else if(mRenderTest.equals("stencilinvert"))
    		{
    			mRenderInfo.render.useStencil(true);
    		}
		}
		
		@Override
		public void undo() 
		{
	    	if((mRenderTest.equals("stencil") || mRenderTest.equals("mask") || mRenderTest.equals("stencilinvert")))
    		{
	    		mRenderInfo.render.stencilEnd(false);
    		} 	
		} 
    }
    
    
    /**
     * Static because it calls GLES20 directly and never touches mRenderInfo.
     */
    public static class SetColorMaskCommand implements Command
    {
    	
    	boolean bRed;
    	boolean bGreen;
    	boolean bBlue;
    	boolean bAlpha;
    	
    	public SetColorMaskCommand(boolean red,boolean green,boolean blue,boolean alpha)
    	{
    		bRed = red;
    		bGreen = green;
    		bBlue = blue;
    		bAlpha = alpha;
    	}
    	
		@Override
		public void execute() 
		{
			GLES20.glColorMask(bRed, bGreen, bBlue,bAlpha);
		}
		
		@Override
		public void undo() 
		{
			// Undo re-enables all four channels rather than restoring the mask that was set before
			// execute.
			GLES20.glColorMask(true, true, true, true);
		} 
    	
    }  
}
