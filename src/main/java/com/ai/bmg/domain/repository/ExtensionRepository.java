/*
 * Derived extension queries; the dated one keeps rows with that status whose create date lies
 * between both bounds inclusive, so a null create date never matches.
 */
package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.Extension;

import java.util.Date;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ExtensionRepository extends CrudRepository<Extension, Long> {

    List<Extension> findByDataStatus(String dataStatus);

    List<Extension> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate);
}
