// Stand-in for XUpdate's com.xuexiang.xupdate.entity.DownloadEntity: the download's description, passed through to the installer.
package com.xuexiang.xupdate.entity;

public class DownloadEntity {
}
