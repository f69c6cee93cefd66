// Stand-in for the ad SDK: the callbacks of a insert ad.
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
