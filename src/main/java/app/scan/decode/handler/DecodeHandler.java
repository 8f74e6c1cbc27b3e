package app.scan.decode.handler;

import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.scan.newDecoding.ScanParams;

/**
 * 解码处理器接口
 * 所有解码处理器都应该实现这个接口
 */
public interface DecodeHandler {

    /**
     * 检查解码器是否已准备好进行解码操作
     * 
     * @return 如果解码器已准备就绪返回true，否则返回false
     */
    boolean isReady();
    
    /**
     * 执行解码操作
     * 
     * @param task 解码参数
     * @return 解码结果对象
     */
    DecodeResult decode(ScanParams task);
    
    /**
     * 执行初始化操作
     * 初始化解码器所需的资源
     */
    int init2();
    
    /**
     * 释放解码器占用的资源
     */
    void release();
    
    /**
     * 检查模型是否已加载
     * 
     * @return 如果模型已加载返回true，否则返回false
     */
    boolean isModelLoaded();
}
