/*
 * Holds one baby profile as flat strings and mirrors three comma-separated photo strings
 * (photoIndex, photoUrl, photoWallId) in three position-aligned lists. initList splits the strings
 * into the lists. initListValue and removeListValue edit the lists, and initValue then joins them
 * back, so lists and strings agree after each edit. The check methods test groups of fields with
 * CcStringUtil.checkNotEmpty to decide whether the profile can be shown, sent or shared.
 * checkShare refreshes the lists from the strings before it counts photos.
 */
package com.elnolin.org.friend.myfriend.personinfo.model;

import com.elnolin.org.base.circle.util.CcStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 宝贝详细信息及签名信息实体类
 */
public class BabyInfoModel implements Serializable{
    String userId;//用户id
    String rt;//启动状态
    String babyBirthday;//    生日
    String cityName;//     城市名
    String babyWeight;//    体重
    String babyAge;//  年龄？
    String isVisual;// 是否允许所有人查看
    /**
     * Comma-separated photo positions. When this passes checkNotEmpty, initList also splits
     * photoUrl and photoWallId, so those two must then be non-null.
     */
    String photoIndex;//   照片索引
    String shoeCode;//     鞋码
    String babyId;//    宝贝id
    String qq;//       qq
    String photoUrl;//     图片地址
    String babyHeight;//    身高
    String babyStar;//  星座
    String babyDesc;//     描述
    String weiXin;//   微信
    String phone;// 手机号码
    String babySex;//男 女
    String babyName;// 名字
    String photoWallId;//  照片id
    /**
     * The three lists are parallel: element i of each belongs to the same photo, keyed by the
     * string at i in listPhotoIndexs. initList may replace these list objects, so a reference
     * taken earlier can stop reflecting the model.
     */
    public List<String> listPhotoIndexs = new ArrayList<>();
    public List<String> listPhotoUrls = new ArrayList<>();
    public List<String> listPhotoIds = new ArrayList<>();


    /**
     * 判断宝贝基本信息是否全部填写
     *
     * @return 七个选项全有时返回true
     */
    public boolean checkBabyInfoShow(){
        boolean show =(CcStringUtil.checkNotEmpty(babyBirthday)&&CcStringUtil.checkNotEmpty(cityName)
                &&CcStringUtil.checkNotEmpty(babyWeight)&&CcStringUtil.checkNotEmpty(shoeCode)
                &&CcStringUtil.checkNotEmpty(babyHeight)&&CcStringUtil.checkNotEmpty(babySex)
                &&CcStringUtil.checkNotEmpty(babyName));
        return show;
    }

    /**
     * 判断是否需要构建语句进行提交：七项全部为空或全部填写时返回true
     *
     * @return 是否需要把数据返回到服务端
     */
    public boolean checkIsSend(){
        // The first pass is true only when none of the seven fields passes checkNotEmpty. The
        // second pass runs only if the first fails and is true only when all seven pass. A mixed
        // state, such as only babyName set, gives false on both passes.
        boolean isSend=(!CcStringUtil.checkNotEmpty(babyBirthday)&&!CcStringUtil.checkNotEmpty(cityName)
                &&!CcStringUtil.checkNotEmpty(babyWeight)&&!CcStringUtil.checkNotEmpty(shoeCode)
                &&!CcStringUtil.checkNotEmpty(babyHeight)&&!CcStringUtil.checkNotEmpty(babySex)
                &&!CcStringUtil.checkNotEmpty(babyName));
        if (!isSend){
            isSend=(CcStringUtil.checkNotEmpty(babyBirthday)&&CcStringUtil.checkNotEmpty(cityName)
                    &&CcStringUtil.checkNotEmpty(babyWeight)&&CcStringUtil.checkNotEmpty(shoeCode)
                    &&CcStringUtil.checkNotEmpty(babyHeight)&&CcStringUtil.checkNotEmpty(babySex)
                    &&CcStringUtil.checkNotEmpty(babyName));
        }
        return isSend;
    }

    /**
     * 检测基本信息（生日、城市、性别、名字）是否完整
     *
     * @return 四个全有才成功
     */
    public boolean getBabyInfoFromMain(){
        boolean showWallSuc=(CcStringUtil.checkNotEmpty(babyBirthday)&&CcStringUtil.checkNotEmpty(cityName)
                &&CcStringUtil.checkNotEmpty(babySex)&&CcStringUtil.checkNotEmpty(babyName));
        return showWallSuc;
    }

    /**
     * 检测分享所需信息是否完整
     *
     * @return rt不为"4"、八项信息全有且有六张照片时返回true
     */
    public boolean checkShare(){
        // rt must be non-null here because equals is called on it. A value of "4" returns false
        // without touching the lists.
        if (!rt.equals("4")){
            // Rebuilds the lists from the current strings, so the photo count below reflects
            // photoWallId rather than an earlier list state.
            initList();
            // Unlike checkBabyInfoShow, this also requires babyDesc. The photo count must be
            // exactly six, so five or seven ids both fail.
            boolean isShare=(CcStringUtil.checkNotEmpty(babyBirthday)&&CcStringUtil.checkNotEmpty(cityName)
                    &&CcStringUtil.checkNotEmpty(babyWeight)&&CcStringUtil.checkNotEmpty(babyDesc)
                    &&CcStringUtil.checkNotEmpty(shoeCode)&&CcStringUtil.checkNotEmpty(babyHeight)
                    &&CcStringUtil.checkNotEmpty(babySex)&&CcStringUtil.checkNotEmpty(babyName)
                    &&listPhotoIds.size()==6);
            return isShare;
        }else {

            return false;
        }

    }

    /**
     * 根据逗号分隔的照片索引、地址和id初始化照片列表
     */
    public void initList(){
        if (CcStringUtil.checkNotEmpty(photoIndex)){
            // The three strings are split independently, so the lists line up only if each has the
            // same number of parts. For example, "1,2" with "a,b" and "x,y" gives two aligned
            // entries.
            String[] photoIndes=photoIndex.split(",");
            String[] photourls=photoUrl.split(",");
            String[] photoids=photoWallId.split(",");
            // Copies into new ArrayLists because Arrays.asList is fixed-size, while initListValue
            // and removeListValue add and remove.
            listPhotoIndexs=new ArrayList<>(Arrays.asList(photoIndes));
            listPhotoUrls=new ArrayList<>(Arrays.asList(photourls));
            listPhotoIds=new ArrayList<>(Arrays.asList(photoids));
        }else {
            // Without a photoIndex, the existing lists are emptied in place instead of replaced.
            listPhotoIndexs.clear();
            listPhotoUrls.clear();
            listPhotoIds.clear();
        }

    }
    /**
     * If the index is already listed, its id and url are overwritten at that index's position;
     * otherwise all three values are appended together, keeping the lists aligned. For example,
     * with indexes [1,3], index "3" updates position 1 and index "5" appends a third entry. The
     * strings are then rebuilt.
     */
    public void initListValue(String id,String url,String index){
            if (listPhotoIndexs.contains(index)){
                listPhotoIds.set(listPhotoIndexs.indexOf(index),id);
                listPhotoUrls.set(listPhotoIndexs.indexOf(index),url);
            }else {

                listPhotoIndexs.add(index);
                listPhotoIds.add(id);
                listPhotoUrls.add(url);
            }
        initValue();
    }
    /**
     * The index must be in listPhotoIndexs; otherwise indexOf gives -1 and the positional removes
     * throw.
     */
    public void removeListValue(String index){
        // Ids and urls are removed by position before the index itself, because indexOf needs the
        // index still present. listPhotoIndexs.remove(index) takes a String, so it removes by
        // value.
        listPhotoIds.remove(listPhotoIndexs.indexOf(index));
        listPhotoUrls.remove(listPhotoIndexs.indexOf(index));
        listPhotoIndexs.remove(index);
        initValue();
    }

    /**
     * Joins each list with commas and no trailing comma: ["1","3","4"] becomes "1,3,4", one
     * element gives just that element, and an empty list gives an empty string.
     */
    private void initValue(){
        String index="";
        for (int i = 0; i < listPhotoIndexs.size(); i++) {
            String ind=listPhotoIndexs.get(i);
            if (i==listPhotoIndexs.size()-1){
                index+=ind;
            }else {
                index+=ind+",";
            }
        }
        photoIndex=index;
        String id="";
        for (int i = 0; i < listPhotoIds.size(); i++) {
            String ids=listPhotoIds.get(i);
            if (i==listPhotoIds.size()-1){
                id+=ids;
            }else {
                id+=ids+",";
            }
        }
        photoWallId=id;
        String url="";
        for (int i = 0; i < listPhotoUrls.size(); i++) {
            String urls=listPhotoUrls.get(i);
            if (i==listPhotoUrls.size()-1){
                url+=urls;
            }else {
                url+=urls+",";
            }
        }
        photoUrl=url;
    }
    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBabyWeight() {
        return babyWeight;
    }

    public void setBabyWeight(String babyWeight) {
        this.babyWeight = babyWeight;
    }

    public String getBabyAge() {
        return babyAge;
    }

    public void setBabyAge(String babyAge) {
        this.babyAge = babyAge;
    }

    public String getIsVisual() {
        return isVisual;
    }

    public void setIsVisual(String isVisual) {
        this.isVisual = isVisual;
    }

    public String getPhotoIndex() {
        return photoIndex;
    }

    public void setPhotoIndex(String photoWallIndex) {
        this.photoIndex = photoWallIndex;
    }

    public String getShoeCode() {
        return shoeCode;
    }

    public void setShoeCode(String shoeCode) {
        this.shoeCode = shoeCode;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl= photoUrl;
    }

    public String getBabyHeight() {
        return babyHeight;
    }

    public void setBabyHeight(String babyHeight) {
        this.babyHeight = babyHeight;
    }

    public String getBabyStar() {
        return babyStar;
    }

    public void setBabyStar(String babyStar) {
        this.babyStar = babyStar;
    }

    public String getBabyDesc() {
        return babyDesc;
    }

    public void setBabyDesc(String babyDesc) {
        this.babyDesc = babyDesc;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBabySex() {
        return babySex;
    }

    public void setBabySex(String babySex) {
        this.babySex = babySex;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getPhotoWallId() {
        return photoWallId;
    }

    public void setPhotoWallId(String photoWallId) {
        this.photoWallId = photoWallId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
