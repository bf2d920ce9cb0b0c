/*
 * Holds a group's name and image string plus a list of items that carry the same two fields.
 */
package aura.infocomm.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity {
public String Name,img;
public List<GroupItemEntity> GroupItemCollection= new ArrayList<aura.infocomm.entity.GroupEntity.GroupItemEntity>();
	
	public class GroupItemEntity {
		public String Name,img;
	}

}
