/*
 * Uploads encoded pressure data for the device as a POST request through one shared instance.
 * upload reads the server host from Config, encodes the bytes with CommUtil.encode, and packs them
 * with the device id, a fixed type of 1 and the current time. It then hands the request to
 * TaskManager. The caller's block runs from the listener once the request either fails or
 * succeeds.
 */
package com.sf.lbs.api.location

import android.content.Context
import com.sf.lbs.api.config.Config
import com.sf.lbs.api.util.CommUtil
import com.sf.lbs.api.util.HttpRequest
import com.sf.lbs.api.util.TaskManager
import java.util.HashMap

class AttitudeUpload {

    companion object{
        /**
         * The lazy delegate and the Holder object both defer creation, and every access returns
         * the same Holder.INSTANCE.
         */
        val instance:AttitudeUpload by lazy {
            Holder.INSTANCE
        }

        // 取的是伴生对象自身的类名
        val TAG = this::class.simpleName
    }

    private object Holder{
        val INSTANCE = AttitudeUpload()
    }



    /**
     * 上传气压原始数据的方法
     *
     * 将编码后的数据连同IMEI等设备信息上传到服务器
     *
     * @param context 应用上下文，用于获取配置和设备信息
     * @param buf 要上传的气压数据字节数组
     * @param block 上传成功或失败后执行的回调函数
     */
    fun upload(context: Context, buf:ByteArray, block: () -> Unit){
        // 获取配置实例
        val config = Config.getInstance(context)

        // 构建上传URL，使用配置中的服务器IP
        val url = "https://${config.wifiServerIP}/gis-track/track/file/upload?"

        // 编码气压数据
        val buffer = CommUtil.encode(buf)

        // 获取设备的IMEI作为标识
        val imei = CommUtil.getImei(context)

        // 构建请求参数映射
        val map = HashMap<String, Any>()
        map["file"] = buffer  // 要上传的气压数据
        map["id"] = imei        // 设备IMEI作为标识
        map["dt"] = 1           // 数据类型
        map["tm"] = System.currentTimeMillis()  // 当前时间戳

        // 记录上传开始日志
        CommUtil.d(context, TAG, "行为识别-气压数据-上传url："+url + "，imei："+imei)

        // 创建HTTP请求对象
        val requester = HttpRequest(url, map, "post")

        // 设置HTTP请求的监听器，处理上传结果
        requester.setListener(object : HttpRequest.OnHttpRequestedListener {
            // Failure and success both call block with no argument, so the caller cannot tell the
            // outcome from the callback alone.
            override fun onRequestFailed(strError: String) {
                // 上传失败，记录错误日志
                CommUtil.d(context, TAG, "行为识别-气压数据-上传失败：\r\n" + strError)
                // 执行失败回调
                block()
            }

            override fun onRequestSuccessed(strContent: String) {
                // 上传成功，记录成功日志
                CommUtil.d(context, TAG, "行为识别-气压数据-上传成功：\r\n" + strContent)
                // 执行成功回调
                block()
            }
        })

        // 将请求任务加入任务管理器执行
        TaskManager.runTask(requester)
    }
}
