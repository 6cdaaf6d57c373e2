/*
 * Mutable holder for the flags carried through a check step: whether to apply automatically,
 * whether clearing a cached paid state should be put off, and an integer purpose code. Both flags
 * start false and the purpose starts at zero.
 */
package account2;

/**
 * 校验状态类
 */
public class CheckState {
	/** 是否自动应用 */
	public boolean autoApply = false;
	/** 是否需要延后清除缓存的已支付状态 */
	public boolean needPendingClearCachePayedState = false;
	public int checkPurpose;

	public boolean isNeedPendingClearCachePayedState() {
		return this.needPendingClearCachePayedState;
	}
	
	public void setNeedPendingClearCachePayedState(boolean needPendingClearCachePayedState) {
		this.needPendingClearCachePayedState = needPendingClearCachePayedState;
	}
	
	public boolean isAutoApply() {
        return autoApply;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public int getCheckPurpose() {
		return checkPurpose;
	}

	public void setCheckPurpose(int checkPurpose) {
		this.checkPurpose = checkPurpose;
	}
}
