/*
 * Subclass of SchoolAccount that adds no members of its own.
 */
package com.vallevel.api.domain;

import com.vallevel.domain.SchoolAccount;

public class BestUConfig extends SchoolAccount {
}
