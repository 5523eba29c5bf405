/*
 * Holds a JSch session and its channel together, so the channel can be fetched as an SFTP channel.
 */
package com.seltara.util;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.Session;

/**
 * SFTP通道的信息结构
 */
class SFTPStruct {

	/**
	 * 会话
	 */
    Session session = null;
    
    /**
     * 通道
     */
    Channel channel = null;

    /**
     * 缺省构造函数
     */
    public SFTPStruct() {
    }

    /**
     * 从SFTP会话中取出SFTP Channel
     * @return 数据流通道channel
     */
    public ChannelSftp getChannel() {
        // Throws ClassCastException unless channel is null or a ChannelSftp.
        return (ChannelSftp) channel;
    }
}
