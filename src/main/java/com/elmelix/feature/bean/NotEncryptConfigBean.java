package com.elmelix.feature.bean;

/**
 * One entry of the encrypt rules' notEncryptConfig list, as the server sends it; nothing reads its
 * fields yet.
 */
public class NotEncryptConfigBean {
}
