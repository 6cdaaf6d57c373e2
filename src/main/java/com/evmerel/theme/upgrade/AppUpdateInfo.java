/*
 * Holds the fields of an update description parsed from one JSON text, with a getter and setter
 * for each. The constructor reads every key through getRawString, and integer keys go on to
 * getInt, which turns the text into a number. The field defaults survive only when the input is
 * blank or is not valid JSON. Once parsing succeeds, a missing string key gives null and a missing
 * integer key gives 0.
 */
package com.evmerel.theme.upgrade;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateInfo{

	/**
	 * The -1 and null defaults stay only if the constructor never parses; a parsed text without
	 * "stat" still sets stat to 0.
	 */
	private int stat = -1; 
	private int size = -1;
	private String version = null;
	private int vercode = 0;
	private String msg = null;
	private String md5 = null;
	private String addTime = null;
	private String description = null;
	private String durl = null;
	private String filename = null;
	private int level = -1;
    private String lowMd5 = null;
    private int mode = -1;
    private String patchFilename = null;
    private String patchMd5 = null;
    private int patchSize = -1;
    private String patchUrl = null;
	
	
	public AppUpdateInfo(String data){
		// Blank input, including whitespace only, leaves every field at its default.
		if(!isStringEmpty(data)){
			try {
				// Only this call can throw into the catch below, because both readers swallow
				// their own errors, so the fields are either all assigned or all left at their
				// defaults.
				JSONObject object = new JSONObject(data);
				setStat(getInt("stat", object));
				setSize(getInt("size", object));
				setMsg(getRawString("msg", object));
				setMd5(getRawString("md5", object));
				setVersion(getRawString("version", object));
				setVerCode(getInt("vercode", object));
				setFileName(getRawString("filename", object));
				setAddTime(getRawString("addTime", object));
				setDescription(getRawString("description", object));
				setDurl(getRawString("durl", object));
				setLevel(getInt("level", object));
                setLowMd5(getRawString("lowMd5", object));
                setMode(getInt("mode", object));
                setPatchMd5(getRawString("patchMd5", object));
                setPatchSize(getInt("patchSize", object));
                setPatchUrl(getRawString("patchUrl", object));
                setPatchFileName(getRawString("patchFilename", object));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Returns the value of the key as text, or null when the key is absent or holds JSON null; a
	 * JSONException from getString is dropped and also gives null.
	 */
	public String getRawString(String name, JSONObject obj) {
        String value = null;
        
		try{
			if(!obj.isNull(name)){
				value = obj.getString(name);
			}
		}catch(JSONException e){
			
		}
		return value;
    }

	/**
	 * Reads the key as text and then parses it, so an absent key gives 0.
	 */
	public int getInt(String name, JSONObject obj) {
        String value = null;
       
        value = getRawString(name, obj);
		
        return getInt(value);
	}
	
	
	/**
	 * Returns 0 for null, empty text, the text "null" or anything Integer.valueOf rejects; for
	 * example "12" gives 12, while "1.5" and "2147483648", which overflows int, both give 0.
	 */
	public int getInt (String value) {
		int ret = 0;	
       
        if (value != null && !"".equals(value) && !"null".equals(value)) {
            try {                
                ret = Integer.valueOf(value); 
            } catch (NumberFormatException e) {
               
            }
        }            
        
        return ret;
	}
	
    public void setMode(int mode) {
        this.mode = mode;
    }
    
    public int getMode() {
        return this.mode;
    }

	public String getDurl() {
		return durl;
	}

	public void setDurl(String durl) {
		this.durl = durl;
	}

	public int getStat() {
		return stat;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public int getLevel(){
		return this.level;
	}


	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
    public void setLowMd5(String lowMd5) {
        this.lowMd5 = lowMd5;
    }
    
    public String getLowMd5() {
        return this.lowMd5;
    }

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getVerCode() {
		return vercode;
	}

	public void setVerCode(int version) {
		this.vercode = version;
	}

	public String getFileName() {
		return filename;
	}

	public void setFileName(String filename) {
		this.filename = filename;
	}
	
    public void setPatchFileName(String patchName) {
        this.patchFilename = patchName;
    }
    
    public String getPatchFileName() {
        return this.patchFilename;
    }
    
    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }
    
    public String getPatchMd5() {
        return this.patchMd5;
    }
    
    public void setPatchSize(int patchSize) {
        this.patchSize = patchSize;
    }
    
    public int getPatchSize() {
        return this.patchSize;
    }
    
    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }
    
    public String getPatchUrl() {
        return this.patchUrl;
    }
	
	/**
	 * Whitespace-only text counts as empty, so "  " is not parsed.
	 */
	boolean isStringEmpty(String value) {
        return value == null || value.trim().length() == 0;
	}
}
