/*
 * Builds the set of data items the anti-fraud SDK must not collect, and keeps the server id that
 * the SDK reports back. setCustomController loads the four stored mask/value pairs and the app's
 * controller, and init then clears and refills notCollectList before handing it to
 * VivoAntiFraud.create. The set is filled by updatePermission, which uses ComplianceManager's
 * allowed flag and level to pick one mask/value pair, then addNotCollectItem turns the permission
 * type into item names. Calling init before setCustomController uses the built-in masks and the
 * defaultController fallbacks instead.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.ComplianceManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Process-wide holder reached through getInstance; its fields are shared by the anti-fraud
 * callback and the permission logic.
 */
public class SecondaryCacheManager {
    /**
     * Created lazily once by getInstance and never replaced.
     */
    private static SecondaryCacheManager instance;
    private String serverId;
    private long serverIdTime;
    /**
     * Rebuilt only by init, so mask changes made later through the save methods do not affect it
     * until init runs again.
     */
    private Set<String> notCollectList = new HashSet<>();
    /**
     * 各配置状态下的权限位掩码与位值（第 n 位对应权限类型 n）
     */
    private volatile int firstMask = 0b111100111111;
    /**
     * Pair choice in updatePermission: first when compliance is allowed and level is 1, third when
     * allowed at another level, second when not allowed at level 1, fourth when not allowed at
     * another level.
     */
    private volatile int firstValue = 0b000000000000;
    private volatile int secondMask = 0b110100010111;
    private volatile int secondValue = 0b000000000000;
    private volatile int thirdMask = 0b111100111111;
    private volatile int thirdValue = 0b000000000000;
    private volatile int fourthMask = 0b110100011111;
    private volatile int fourthValue = 0b000000000000;
    
    /**
     * Optional app-supplied controller; defaultController asks it first and falls back when it is
     * null or throws.
     */
    private VCustomController customController;
    
    /**
     * Updates the in-memory pair and persists both ints so setCustomController can load them on a
     * later start.
     */
    public void saveFirstMasks(int mask, int value) {
        firstMask = mask;
        firstValue = value;
        SettingsManager.getInstance().putInt(StringDecoderAlt.decode(new byte[]{}, 224), mask);
        SettingsManager.getInstance().putInt(StringDecoder.decode(new byte[]{}, 62), value);
    }
    
    public void saveSecondMasks(int mask, int value){
        secondMask = mask;
        secondValue = value;
        SettingsManager.getInstance().putInt(StringDecoderAlt.decode(new byte[]{}, 94), mask);
        SettingsManager.getInstance().putInt(StringDecoder.decode(new byte[]{}, 163), value);
    }
    
    public void saveThirdMasks(int mask, int value){
        thirdMask = mask;
        thirdValue = value;
        SettingsManager.getInstance().putInt(StringDecoderAlt.decode(new byte[]{}, 53), mask);
        SettingsManager.getInstance().putInt(StringDecoder.decode(new byte[]{}, 107), value);
    }
    
    public void saveFourthMasks(int mask, int value){
        fourthMask = mask;
        fourthValue = value;
        SettingsManager.getInstance().putInt(StringDecoderAlt.decode(new byte[]{}, 14), mask);
        SettingsManager.getInstance().putInt(StringDecoderAlt.decode(new byte[]{}, 6), value);
    }
    
    public String getServerId() {
        return serverId;
    }
    
    /**
     * Double-checked creation; the lock is the ConfigManager class object, not this class.
     */
    public static SecondaryCacheManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new SecondaryCacheManager();
                }
            }
        }
        return instance;
    }
    
    public long getServerIdTime() {
        return serverIdTime;
    }
    
    /**
     * Run after setCustomController so that stored masks and the app's controller decide the
     * not-collect set.
     */
    public void init(Application application) {
        // 重置 notCollectList 集合并加入默认的不采集项
        notCollectList.clear();
        // Must run before setNotCollect and create so the SDK receives the filled set.
        initDefaultPermissions();
        // 初始化 VivoAntiFraud
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setOrganization(StringDecoder.decode(new byte[]{}, 13));
        option.setAppId(StringDecoderAlt.decode(new byte[]{}, 15));
        option.setPublicKey(StringDecoder.decode(new byte[]{}, 12));
        option.setUrl(StringDecoder.decode(new byte[]{}, 154));
        option.setConfUrl(StringDecoderAlt.decode(new byte[]{}, 122));
        option.setNotCollect(notCollectList);

        // The boolean result is only logged; registering the callback still happens when creation
        // returns false.
        boolean createResult = VivoAntiFraud.create(application, option);
        String result = StringDecoderAlt.decode(new byte[]{}, 83) + createResult;
        AdLogger.logInfo(StringDecoder.decode(new byte[]{}, 59), result);
        // 注册获取服务端id的回调
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String smid) {
                // serverId stays null and serverIdTime stays 0 until the first success; each later
                // success overwrites both.
                serverId = smid;
                serverIdTime = System.currentTimeMillis();
            }
            
            // Errors are ignored, so any earlier id and timestamp are kept.
            @Override
            public void onError(int i) {
            }
        });
    }
    
    /**
     * Each getInt default equals the field's initial value, so with nothing stored the masks reset
     * to their built-in bits.
     */
    public void setCustomController(VCustomController customController) {
        this.customController = customController;
        firstMask = SettingsManager.getInstance().getInt(StringDecoderAlt.decode(new byte[]{}, 34),0xf3f);
        firstValue =  SettingsManager.getInstance().getInt(StringDecoderAlt.decode(new byte[]{}, 93),0x000);
        secondMask =  SettingsManager.getInstance().getInt(StringDecoder.decode(new byte[]{}, 115),0xd17);
        secondValue =  SettingsManager.getInstance().getInt(StringDecoderAlt.decode(new byte[]{}, 222),0x000);
        thirdMask =  SettingsManager.getInstance().getInt(StringDecoder.decode(new byte[]{}, 127),0xf3f);
        thirdValue =  SettingsManager.getInstance().getInt(StringDecoderAlt.decode(new byte[]{}, 214),0x000);
        fourthMask =  SettingsManager.getInstance().getInt(StringDecoder.decode(new byte[]{}, 111),0xd1f);
        fourthValue =  SettingsManager.getInstance().getInt(StringDecoderAlt.decode(new byte[]{}, 7),0x000);
    }
    
    /**
     * Each method returns the custom controller's answer when one is set. It uses the built-in
     * default when the controller is null or throws.
     */
    private VCustomController defaultController = new VCustomController(){
        @Override
        public String getImei() {
            try {
                if(customController != null) return customController.getImei();
            }catch (Exception e){}
            return super.getImei();
        }
        
        @Override
        public VLocation getLocation() {
            try {
                if(customController != null) return customController.getLocation();
            }catch (Exception e){}
          return super.getLocation();
        }
        
        @Override
        public boolean isCanUseAndroidId() {
            try {
                if(customController != null) return customController.isCanUseAndroidId();
            }catch (Exception e){}
            // Without a custom controller, Android ID use follows the compliance allowed flag.
            return ComplianceManager.getInstance().isAllowed();
        }
        
        @Override
        public boolean isCanUseImsi() {
            try {
                if(customController != null) return customController.isCanUseImsi();
            }catch (Exception e){}
            // IMSI is refused by default; it is not passed to updatePermission here.
            return false;
        }
        
        @Override
        public boolean isCanUseIp() {
            try {
                if(customController != null) return customController.isCanUseIp();
            }catch (Exception e){}
            // IP is allowed at every compliance level except 1.
            return ComplianceManager.getInstance().getLevel() != 1;
        }
    
        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if(customController != null) return customController.isCanPersonalRecommend();
            }catch (Exception e){}
            return true;
        }
    
        @Override
        public boolean isCanUseLocation() {
            try {
                if (customController != null) return customController.isCanUseLocation();
            }catch (Exception e){}
            return ComplianceManager.getInstance().isAllowed();
        }
    
        @Override
        public boolean isCanUseMac() {
            try {
                if(customController != null) return customController.isCanUseMac();
            }catch (Exception e){}
            return false;
        }
    
        @Override
        public boolean isCanUsePhoneState() {
            try {
                if(customController != null) return customController.isCanUsePhoneState();
            }catch (Exception e){}
            return true;
        }
    
        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if(customController != null) return customController.isCanUseWriteExternal();
            }catch (Exception e){}
            return true;
        }
    
        @Override
        public boolean isCanUseApplist() {
            try {
                if(customController != null) return customController.isCanUseApplist();
            }catch (Exception e){}
            return true;
        }
    };
    
    // 初始化默认权限
    private void initDefaultPermissions() {
        // Each call feeds one permission type and its controller answer into the chosen mask/value
        // pair.
        updatePermission(1, defaultController.isCanUseMac());
        updatePermission(2, defaultController.isCanUseIp());
        // Types 10 and 13 always pass true, so only a set value bit with a clear mask bit can
        // exclude them.
        updatePermission(10, true);
        updatePermission(9, defaultController.isCanUseAndroidId());
        // 默认运行获取
        updatePermission(13, true);
        updatePermission(5,defaultController.isCanUseLocation());
        updatePermission(6, defaultController.isCanUseWriteExternal());
        // These two items are excluded unconditionally, whatever the masks or controller say.
        notCollectList.add(StringDecoderAlt.decode(new byte[]{}, 209));
        notCollectList.add(StringDecoder.decode(new byte[]{}, 221));
    }
    
    private boolean isBitSet(int num, int pos) {
        return extractBit(num, pos) != 0;
    }
    
    /**
     * A set value bit means the stored setting overrides isAccept: mask bit 1 keeps the item
     * collected, mask bit 0 excludes it. A clear value bit leaves the choice to isAccept. Example:
     * not allowed, level 1, secondMask 0b110100010111, secondValue 0b100000, type 6:
     * extractBit(value,6)=1 and extractBit(mask,6)=0, so item is excluded even when isAccept is
     * true.
     */
    public void updatePermission(int type, boolean isAccept) {
        if(ComplianceManager.getInstance().isAllowed()){
            if (ComplianceManager.getInstance().getLevel() == 1) {
                // With the default value of 0 this branch is never taken, so isAccept alone
                // decides.
                if (isBitSet(firstValue, type)) {
                    if (!isBitSet(firstMask, type)) {
                        addNotCollectItem(type);
                    }
                }else{
                    if (!isAccept) addNotCollectItem(type);
                }
            }else {
                if (isBitSet(thirdValue, type)) {
                    if (!isBitSet(thirdMask, type)) {
                        addNotCollectItem(type);
                    }
                }else{
                    if (!isAccept) addNotCollectItem(type);
                }
            }
        }else {
            if (ComplianceManager.getInstance().getLevel() == 1) {
                if (isBitSet(secondValue, type)) {
                    if (!isBitSet(secondMask, type)) {
                        addNotCollectItem(type);
                    }
                }else{
                    if (!isAccept) addNotCollectItem(type);
                }
            }else {
                if (isBitSet(fourthValue, type)) {
                    if (!isBitSet(fourthMask, type)) {
                        addNotCollectItem(type);
                    }
                }else{
                    if (!isAccept) addNotCollectItem(type);
                }
            }
        }
    }
    
    /**
     * Maps a permission type to its item names; types without a case add nothing, and re-adding an
     * existing name leaves the set unchanged.
     */
    private void addNotCollectItem(int type) {
        switch (type) {
            case 1:
                notCollectList.add(StringDecoderAlt.decode(new byte[]{}, 212));
                notCollectList.add(StringDecoderAlt.decode(new byte[]{}, 144));
                notCollectList.add(StringDecoder.decode(new byte[]{}, 96));
                break;
            case 2:
                notCollectList.add(StringDecoderAlt.decode(new byte[]{}, 8));
                break;
            case 10:
                notCollectList.add(StringDecoderAlt.decode(new byte[]{}, 184));
                break;
            // Location (5) and external write (6) exclude the same single item.
            case 5:
            case 6:
                notCollectList.add(StringDecoderAlt.decode(new byte[]{}, 158));
                break;
            case 9:
                notCollectList.add(StringDecoder.decode(new byte[]{}, 147));
                break;
            case 13:
                notCollectList.add(StringDecoder.decode(new byte[]{}, 108));
                break;
            default:
                break;
        }
    }
    
    /**
     * Positions are 1-based: position 1 reads the lowest bit. For example, extractBit(0b10000, 5)
     * = (16 >> 4) & 1 = 1.
     */
    private int extractBit(int num, int position) {
        return (num >> (position - 1)) & 1;
    }
    
}
