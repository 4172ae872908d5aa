package app.contract;

public interface WebViewContract {

    void requestOcrOrder(String appyId);

    /**
     * faceType is an int passed through unchanged.
     */
    void requestFaceOrder(String userId, String appyId, int faceType);

    /**
     * 提交申请记录，lbs 可为 null
     */
    void addRecord(String lbs, String appyId, String contentId, String loanId);

    void detachView();
}
