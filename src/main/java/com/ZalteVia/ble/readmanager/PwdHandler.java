/*
 * Builds password command frames for a BLE band, hands them to local broadcast receivers, and
 * decodes the band's 20-byte reply. changWatchPassWord encodes the password with pwdTrans and
 * broadcasts the bytes, while comfirmPassWord broadcasts the raw password string. The static
 * getReturnData first saves the wrist-turn, find-phone and wear-check flags from reply bytes 11,
 * 18 and 19 into SpUtil preferences, then maps status byte 3 to a Pwd value. getTime and
 * convertTimeToBytes turn the local clock into seven bytes: two for the year, then one each for
 * month, day, hour, minute and second.
 */
package com.ZalteVia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.config.SputilVari;
import com.ZalteVia.logger.Logger;
import com.ZalteVia.util.ConvertHelper;
import com.ZalteVia.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PwdHandler {


    /**
     * Each value except UNKNOW matches one status byte read from buffer[3] in getReturnData, from
     * 0x00 to 0x06. UNKNOW covers any other byte and any reply shorter than 20 bytes.
     */
    public enum Pwd{
        CHECK_FAIL,//密码检验失败
        CHECK_SUCCESS,//密码检验成功
        SETTING_FAIL,//密码设置失败
        SETTING_SUCCESS,//密码设置成功
        READ_FAIL,//密码查看失败
        READ_SUCCESS,//密码查看成功
        /**
         * Returned for status byte 0x06, which the log text describes as both the password and the
         * time passing the check.
         */
        CHECK_AND_TIME_SUCCESS,
        UNKNOW;//返回了未知数据
    }

    private static final String TAG = PwdHandler.class.getSimpleName();
    /**
     * Used only to obtain the LocalBroadcastManager; the static methods take their own Context
     * instead.
     */
    private Context mContext;

    public PwdHandler(Context context){
        this.mContext=context;
    }

    /**
     * 发送修改密码命令
     * @param pwd 需要修改的密码
     * @param is_night_turn_hang 是否开启息屏翻腕亮屏功能
     */
    public void changWatchPassWord(String pwd, boolean is_night_turn_hang){
        // Type 0x01 makes pwdTrans skip bytes 4 to 12, so the frame carries the header, two
        // password bytes and the type, followed by nine zero bytes.
        byte[]cmd=pwdTrans(pwd,(byte) 0x01,is_night_turn_hang);
        // Only in-process receivers registered for this action with LocalBroadcastManager get the
        // frame, read from the "ble_cmd" extra.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd",cmd);
        intent.putExtra("ble_optinon","修改密码");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    public void comfirmPassWord(String pwds){
        Logger.t(TAG).i("sendBroadCastToUSForComfirPwd..");
        // Unlike changWatchPassWord, no frame is built here; the password goes out as a string
        // under "ble_pwd" on a separate action.
        Intent intent = new Intent("bbc_want_password_check");
        intent.putExtra("ble_pwd",pwds);
        intent.putExtra("ble_optinon","我想要发送密码");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 解析手环返回的密码数据，并保存其中的功能开关状态
     * @param buffer 返回的数据
     * @return 返回解析后的结果
     */
    public static Pwd getReturnData(Context context,byte[] buffer){
        // The length check runs before any preference write, so a short reply leaves every stored
        // flag untouched.
        if (buffer.length<20){
            Logger.t(TAG).e("睡眠数据长度有误");
            return Pwd.UNKNOW;
        }else {
            byte type=buffer[3];
            byte hang=buffer[11];
            byte di=buffer[18];
            byte hong=buffer[19];
            // A byte other than 0x00 or 0x01 writes nothing, so the previous wrist-turn setting
            // stays in place.
            if (hang==0x00){//未开启翻腕
                SpUtil.saveBoolean(context,SputilVari.IS_OPEN_NIGHT_TRUN_WRIST,false);
            }else if (hang==0x01){//已开启翻腕
                SpUtil.saveBoolean(context,SputilVari.IS_OPEN_NIGHT_TRUN_WRIST,true);
            }
            // A zero byte marks the feature as unsupported, and any nonzero byte marks it
            // supported; only 1 means switched on. For example, di = 2 stores FUCTION_FIND_PHONE
            // true and IS_OPEN_FIND_PHONE false.
            if (di==0){
                SpUtil.saveBoolean(context,SputilVari.FUCTION_FIND_PHONE,false);
            }else {
                SpUtil.saveBoolean(context,SputilVari.FUCTION_FIND_PHONE,true);
                if (di==1){
                    SpUtil.saveBoolean(context,SputilVari.IS_OPEN_FIND_PHONE,true);
                }else {
                    SpUtil.saveBoolean(context,SputilVari.IS_OPEN_FIND_PHONE,false);
                }
            }
            // Decoded the same way as the find-phone byte, but written to the wear-check keys.
            if (hong==0){
                SpUtil.saveBoolean(context,SputilVari.FUCTION_CHECK_WEAR,false);
            }else {
                SpUtil.saveBoolean(context,SputilVari.FUCTION_CHECK_WEAR,true);
                if (hong==1){
                    SpUtil.saveBoolean(context,SputilVari.IS_OPEN_CHECK_WEAR,true);
                }else {
                    SpUtil.saveBoolean(context,SputilVari.IS_OPEN_CHECK_WEAR,false);
                }
            }
            // The status is decoded only after the flags are saved, so a reply with an unknown
            // type still updates the preferences.
            if (type==0x01){
                Logger.t(TAG).i("密码检验成功");
                return Pwd.CHECK_SUCCESS;
            }else if (type==0x00){
                Logger.t(TAG).i("密码检验失败");
                return Pwd.CHECK_FAIL;
            }else if (type==0x03){
                Logger.t(TAG).i("密码设置成功");
                return Pwd.SETTING_SUCCESS;
            }else if (type==0x02){
                Logger.t(TAG).i("密码设置失败");
                return Pwd.SETTING_FAIL;
            }else if (type==0x05){
                Logger.t(TAG).i("密码查看成功");
                return Pwd.READ_SUCCESS;
            }else if (type==0x04){
                Logger.t(TAG).i("密码查看失败");
                return Pwd.READ_FAIL;
            }else if (type==0x06){
                Logger.t(TAG).i("密码和时间都校验成功");
                return Pwd.CHECK_AND_TIME_SUCCESS;
            }
            Logger.t(TAG).i("未知情况");
            return Pwd.UNKNOW;
        }
    }

    public static byte[] pwdTrans(String text, byte type,boolean bool){
        // If text is null or not a decimal integer, the exception is swallowed and the password is
        // encoded as 0.
        int data=0;
        try {
            data= Integer.parseInt(text,10);
        }catch (Exception e){

        }
        byte[] array = ConvertHelper.intToBytes(data);
        byte[]timeArray=getSysBytetime();
        Logger.t(TAG).e("原，设置时间byte="+ConvertHelper.byte2HexForShow(timeArray));
        // Frame layout: 0xa1 header, two password bytes, the type, seven time bytes, the on/off
        // flag and a trailing 0x01. Unset bytes keep Java's default of zero.
        byte[]back=new byte[13];
        back[0]= (byte) 0xa1;
        // Bytes 1 and 2 take elements 3 and 2 of the array ConvertHelper.intToBytes returns, in
        // that order.
        back[1]=array[3];
        back[2]=array[2];
        back[3]=type;
        // For type 0x01 bytes 4 to 12 are never written, so both the time and the bool flag are
        // left out of the frame.
        if (type!=0x01){
            back[4]=timeArray[0];
            back[5]=timeArray[1];
            back[6]=timeArray[2];
            back[7]=timeArray[3];
            back[8]=timeArray[4];
            back[9]=timeArray[5];
            back[10]=timeArray[6];
            if (bool){//开启
                back[11]=0x01;
            }else {
                back[11]=0x00;
            }
            back[12]=0x01;
        }
        return back;
    }

    public static byte[] getSysBytetime(){
        // The length is seven, matching the seven elements pwdTrans copies into back[4] through
        // back[10].
        byte[]array=new byte[7];
        return array;
    }

    public static byte[] getTime(){
        // The pattern gives a fixed 14-character string, which convertTimeToBytes slices at fixed
        // offsets.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String time=dateFormat.format(new Date());
        Logger.t(TAG).i("本地时间为："+time);
        return convertTimeToBytes(time);
    }

    /**
     * Each decimal field is parsed to an int, written as hex and padded, then turned into one
     * byte. For example, month 12 becomes "c", padded to "0c", and gives byte 0x0c.
     */
    private static byte[] convertTimeToBytes(String code){
        String a1=code.substring(0,4);
        String a2=code.substring(4,6);
        String a3=code.substring(6,8);
        String b1=code.substring(8,10);
        String b2=code.substring(10,12);
        String b3=code.substring(12,14);
        String[]arrayOne={a1,a2,a3,b1,b2,b3};
        int[] ints=new int[6];
        for (int x=0;x<6;x++){
            ints[x]=Integer.parseInt(arrayOne[x]);
        }
        for (int x=0;x<6;x++){
            arrayOne[x]=Integer.toHexString(ints[x]);
            // Year values can produce three hex digits, so they are padded to four. For example,
            // 1000 gives "3e8", which becomes "03e8".
            if (arrayOne[x].length()==1){
                arrayOne[x]="0"+arrayOne[x];
            }else if (arrayOne[x].length()==3){
                arrayOne[x]="0"+arrayOne[x];
            }
        }
        // The four-digit year hex is split into a high byte and a low byte. For example, "03e8"
        // becomes "03" and "e8", so the result has seven entries.
        String[]array={arrayOne[0].substring(0,2),
                arrayOne[0].substring(2,4),
                arrayOne[1],arrayOne[2],arrayOne[3],arrayOne[4],arrayOne[5]};
        byte[]bytes=new byte[7];
        for (int y=0;y<7;y++){
            bytes[y]= ConvertHelper.HexStringToBinary(array[y])[0];
        }
        return bytes;
    }
}
