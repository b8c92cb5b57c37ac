/*
 * Models a goods for the spec picker. It holds an ordered list of attributes, each with its
 * values, and a map from each spec key to that spec's amounts and stock. Both collections start
 * empty, are final, and are handed out live, so callers fill them through the getters.
 */
package com.app.duolabox.bean.sku;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A goods' attributes with their values, and each spec keyed by its values joined with ';' in
 * attribute order.
 */
public class ProductModel {
    private final List<AttributesEntity> attributes = new ArrayList<>();
    /**
     * LinkedHashMap keeps the specs in the order they were put when the map is iterated.
     */
    private final Map<String, BaseSkuModel> productStocks = new LinkedHashMap<>();

    public List<AttributesEntity> getAttributes() {
        return attributes;
    }

    public Map<String, BaseSkuModel> getProductStocks() {
        return productStocks;
    }

    public static class AttributesEntity {
        private int id;
        private String name;
        /**
         * Filled through getAttributeMembers, since there is no setter.
         */
        private final List<AttributeMembersEntity> attributeMembers = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AttributeMembersEntity> getAttributeMembers() {
            return attributeMembers;
        }

        /**
         * One value of an attribute. status: 0 free, 1 chosen, 2 disabled.
         */
        public static class AttributeMembersEntity {
            /**
             * groupId, name and value are fixed at construction; only status changes afterwards,
             * as a value moves between free, chosen and disabled.
             */
            private final int groupId;
            private final String name;
            private final String value;
            /**
             * Starts at 0, meaning free, because an int field defaults to zero.
             */
            private int status;

            public AttributeMembersEntity(int groupId, String name, String value) {
                this.groupId = groupId;
                this.name = name;
                this.value = value;
            }

            public int getGroupId() {
                return groupId;
            }

            public String getValue() {
                return value;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public String toString() {
                // Prints as name:value, for example Colour:Red.
                return name + ":" + value;
            }
        }
    }
}
