/*
 * Holds one group id string on top of the shared AppEntity base.
 */
package com.lc.rrhy.huozhuduan.entity;

import com.fenrilio.helper.entity.AppEntity;

public class BlockGroupIdEntity extends AppEntity {
   public String groupId;//id
}
