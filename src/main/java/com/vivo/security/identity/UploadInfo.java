/*
 * Holds one device's upload record: its id, the time it last uploaded, how many uploads it has
 * made, whether the latest was a daily upload, and a token key. A record is built either fresh
 * from a device id or from a string map whose keys match the field names, the same names toString
 * writes as key=value pairs joined by "&". updateInfo stamps the current time and raises the
 * count, reset zeroes both, and isValid needs both positive.
 */
package com.vivo.security.identity;

import android.text.TextUtils;

import com.vivo.security.a.b;
import com.vivo.security.d;
import com.vivo.security.identity.a.a_2;

import java.io.Serializable;
import java.util.Map;

public class UploadInfo
  implements Serializable, Cloneable, Comparable
{
  private static final long serialVersionUID = 1L;
  String deviceId;
  boolean isDayUpload;
  String tokenKey;
  long uploadTimestamp;
  int uploadNum;
  
  @Override
  public int compareTo(Object object)
  {
    // Casting selects the typed overload below; an argument that is not an UploadInfo throws
    // ClassCastException.
    return compareTo((UploadInfo)object);
  }
  
  public UploadInfo(String deviceId)
  {
    this.deviceId = deviceId;
    this.uploadTimestamp = 0L;
    this.uploadNum = 0;
    this.isDayUpload = true;
    this.tokenKey = "";
  }
  
  public UploadInfo(Map map)
  {
    this.deviceId = ((String)map.get("deviceId"));
    // A missing or non-numeric entry makes parseLong or parseInt throw NumberFormatException.
    this.uploadTimestamp = Long.parseLong((String)map.get("uploadTimestamp"));
    this.uploadNum = Integer.parseInt((String)map.get("uploadNum"));
    this.isDayUpload = true;
    // Only the exact string "false" clears the flag; a missing or other value leaves it true.
    if ("false".equals(map.get("isDayUpload"))) {
      this.isDayUpload = false;
    }
    this.tokenKey = ((String)map.get("tokenKey"));
  }
  
  // Entries both uploaded today are ordered by upload count, others by upload time
  public int compareTo(UploadInfo info)
  {
    int greater = 1;
    boolean today = a_2.isToday(this.uploadTimestamp);
    boolean otherToday = a_2.isToday(info.uploadTimestamp);
    // If only one entry is from today, the later timestamp sorts greater.
    if (today && otherToday)
    {
      long diff = this.uploadNum - info.uploadNum;
      if (diff > 0L) {
        return greater;
      }
      if (diff < 0L) {
        return -1;
      }
    }
    else
    {
      long diff = this.uploadTimestamp - info.uploadTimestamp;
      if (diff > 0L) {
        return greater;
      }
      if (diff < 0L) {
        return -1;
      }
    }
    return 0;
  }
  
  public boolean isValid()
  {
    boolean valid = false;
    if (TextUtils.isEmpty(this.deviceId)) {
      b.i(d.TAG, "deviceId null");
    } else if (this.uploadNum > 0 && this.uploadTimestamp > 0L) {
      valid = true;
    }
    return valid;
  }
  
  public void updateInfo(boolean isDayUpload, String tokenKey)
  {
    this.uploadTimestamp = System.currentTimeMillis();
    this.uploadNum += 1;
    this.isDayUpload = isDayUpload;
    // A null or empty token keeps the previous key.
    if (!TextUtils.isEmpty(tokenKey)) {
      this.tokenKey = tokenKey;
    }
  }
  
  @Override
  public String toString()
  {
    return "deviceId=" + this.deviceId + "&uploadTimestamp=" + this.uploadTimestamp + "&uploadNum=" + this.uploadNum + "&isDayUpload=" + this.isDayUpload + "&tokenKey=" + this.tokenKey;
  }
  
  public void reset()
  {
    this.uploadTimestamp = 0L;
    this.uploadNum = 0;
  }
  
  @Override
  public UploadInfo clone()
  {
    UploadInfo info;
    try
    {
      // Object.clone copies each field; the catch is not reached because the class implements
      // Cloneable.
      info = (UploadInfo)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
      info = null;
    }
    return info;
  }
}
