/*
 * Keeps one MQTT client subscribed to a merchant's table-status topic and forwards each valid
 * table id from its messages to TableStatusBus. start records the merchant under the object's lock
 * and closes any earlier client, then connects on a background thread. The connecting flag lets
 * only one connect run at a time. connect keeps its client only if the merchant recorded under the
 * lock still matches, so stop or a newer start during a connect makes it discard that client.
 */
package cn.com.garmerio.psr_pda.mqtt

import cn.com.garmerio.psr_pda.utils.TableStatusBus

import com.blankj.utilcode.util.LogUtils

import java.util.concurrent.atomic.AtomicBoolean

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject

/**
 * MQTT 桌台状态同步：连接 broker 后订阅 `psr/v1/{merchantId}/table-status`，
 * 解析消息并通过 [TableStatusBus] 广播 tableId 给上层订阅者。
 */
object MqttTableSync {

  private const val TAG = "MqttTableSync"

  private const val BROKER_URL = "tcp://203.0.113.10:1883"
  private const val MQTT_USER = "psr_device"
  private const val MQTT_PASSWORD = "MQTT_PASSWORD"

  /**
   * Read and written under the object's lock; null until a connect completes and after stop.
   */
  private var client: MqttClient? = null
  /**
   * 0 means no merchant; connect and the connect thread compare against it to detect superseded
   * requests.
   */
  private var subscribedMerchantId: Long = 0L
  private val connecting = AtomicBoolean(false)

  /** 启动订阅；若已连接且 merchantId 与上次相同则不重复建连。 */
  fun start(merchantId: Long) {
    if (merchantId <= 0L) return
    synchronized(this) {
      // A connected client for another merchant, or no connected client, falls through and is
      // closed.
      if (client?.isConnected == true && subscribedMerchantId == merchantId) return
      stopLocked()
      subscribedMerchantId = merchantId
    }
    // Example: start(5) is connecting and start(7) records 7, then returns here; connect(5) sees
    // the mismatch and discards its client, and the thread then calls start(7).
    if (!connecting.compareAndSet(false, true)) return
    Thread({
      try { connect(merchantId) }
      catch (e: Exception) { LogUtils.eTag(TAG, "connect broker failed: ${e.message}") }
      finally { connecting.set(false) }
      // A start for another merchant during this connect returned at the flag above: it connects now.
      synchronized(this) { subscribedMerchantId }.let { if (it != merchantId) start(it) }
    }, "mqtt-table-sync-connect").start()
  }

  /** 断开连接并清空订阅状态。 */
  fun stop() { synchronized(this) { stopLocked() } }

  /**
   * Callers hold the lock; errors from disconnect or close are swallowed so the fields are reset
   * regardless.
   */
  private fun stopLocked() {
    val c = client
    if (c != null) {
      try {
        if (c.isConnected) c.disconnect()
        c.close()
      } catch (_: Exception) { /* ignore */ }
    }
    client = null
    subscribedMerchantId = 0L
  }

  private fun connect(merchantId: Long) {
    val topic = "psr/v1/$merchantId/table-status"
    // The timestamp gives each connect attempt a distinct client id.
    val clientId = "psr-pda-$merchantId-${System.currentTimeMillis()}"
    // The psr.broker_url system property, when set, replaces the built-in broker address.
    val c = MqttClient(System.getProperty("psr.broker_url", BROKER_URL), clientId, MemoryPersistence())
    c.setCallback(object : MqttCallbackExtended {
      override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        try {
          // With a clean session the broker forgets subscriptions, so subscribing here repeats it
          // after every automatic reconnect; QoS 1.
          c.subscribe(topic, 1)
          LogUtils.dTag(TAG, "subscribed $topic (reconnect=$reconnect)")
        } catch (e: Exception) {
          LogUtils.eTag(TAG, "subscribe $topic failed: ${e.message}")
        }
      }
      override fun connectionLost(cause: Throwable?) {
        LogUtils.wTag(TAG, "connection lost: ${cause?.message}")
      }
      override fun messageArrived(t: String?, message: MqttMessage?) {
        handleMessage(message?.payload)
      }
      override fun deliveryComplete(token: IMqttDeliveryToken?) { /* no publish */ }
    })

    val opts = MqttConnectOptions().apply {
      userName = MQTT_USER
      password = MQTT_PASSWORD.toCharArray()
      isCleanSession = true
      isAutomaticReconnect = true
      connectionTimeout = 10
      keepAliveInterval = 30
    }
    // A failed client is closed before rethrowing, and the start thread logs the exception.
    try { c.connect(opts) } catch (e: Exception) { c.close(); throw e }
    synchronized(this) {
      // A stop, or a start for another merchant, during the connect leaves this client unused.
      if (subscribedMerchantId != merchantId) { c.disconnect(); c.close(); return }
      client = c
    }
    LogUtils.dTag(TAG, "connected broker=${c.serverURI} merchant=$merchantId")
  }

  /**
   * The payload is decoded as UTF-8 JSON; {"tableId":12} emits 12, while a missing or non-positive
   * tableId is dropped and a parse error is only logged.
   */
  internal fun handleMessage(payload: ByteArray?) {
    if (payload == null) return
    try {
      val json = JSONObject(payload.decodeToString())
      val tableId = json.optLong("tableId", 0L)
      if (tableId <= 0L) return
      TableStatusBus.emit(tableId.toInt())
      LogUtils.dTag(TAG, "table-status: tableId=$tableId status=${json.opt("status")} event=${json.opt("event")}")
    } catch (e: Exception) {
      LogUtils.eTag(TAG, "parse table-status failed: ${e.message}")
    }
  }
}
