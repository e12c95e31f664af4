// Stand-in for Umeng share's SnsPlatform: the share-board entry that was picked (only passed along here).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
