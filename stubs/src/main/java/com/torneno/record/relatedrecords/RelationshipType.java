// Stands in for the Torneno platform's enum: a relationship's cardinality.
package com.torneno.record.relatedrecords;

public enum RelationshipType {
  ONE_TO_MANY,
  MANY_TO_ONE
}
