/*
 * Read-only queries over domain services. Lookups by id, code, name, status, id list and code list
 * use DomainServiceRepository, while the name-filter, tag and combined searches go to
 * DomainServiceRepositoryCustom. Most methods wrap the repository result in Optional.ofNullable
 * only to unwrap it again, so the repository value, null included, reaches the caller unchanged.
 * findAll builds its own list, and findAllDomainServicesAndTags returns the custom repository's
 * result directly.
 */
package com.ai.bmg.domain.service;

import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.repository.DomainServiceRepository;
import com.ai.bmg.domain.repository.DomainServiceRepositoryCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class DomainServiceQueryService {

    @Autowired
    private DomainServiceRepository domainServiceRepository;

    @Autowired
    private DomainServiceRepositoryCustom domainServiceRepositoryCustom;

    /**
     * Returns null when findById finds nothing, instead of throwing.
     */
    public DomainService findDomainService(Long domainServiceId) throws Exception {
        Optional<DomainService> domainService = domainServiceRepository.findById(domainServiceId);

        if (domainService.isPresent()) {
            return domainService.get();
        }
        return null;
    }

    /**
     * Returns a list rather than a single service, so several services may come back for one code.
     */
    public List<DomainService> findByCode(String code) throws Exception {

        Optional<List<DomainService>> result = Optional.ofNullable(domainServiceRepository.findByCode(code));

        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }

    public List<DomainService> findByName(String name) throws Exception {

        Optional<List<DomainService>> result = Optional.ofNullable(domainServiceRepository.findByName(name));

        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }

    public List<DomainService> findByDataStatus(String dataStatus) throws Exception {

        Optional<List<DomainService>> result = Optional.ofNullable(domainServiceRepository.findByDataStatus(dataStatus));

        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }

    /**
     * The id list is passed through as given; a null from the repository is returned as null.
     */
    public List<DomainService> findByDomainServiceIdIsIn(List<Long> ids) throws Exception {
        Optional<List<DomainService>> result = Optional
                .ofNullable(domainServiceRepository.findByDomainServiceIdIsIn(ids));

        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }
    
    /**
     * Name and ids go to the custom repository untouched; how the like match is built is left to
     * that method.
     */
    public List<DomainService> findByNameLikeAndDomainServiceIdIn(String name, List<Long> ids) throws Exception {
        Optional<List<DomainService>> result = Optional
                .ofNullable(domainServiceRepositoryCustom.findByNameLikeAndDomainServiceIdIn(name, ids));

        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }

    /**
     * Each row comes back as a raw Map rather than an entity, so callers read the tag values by
     * key.
     */
    public List<Map> findTagByDomainServiceIdInBySql(List<Long> ids) throws Exception {
        Optional<List<Map>> result = Optional.ofNullable(
                domainServiceRepositoryCustom.findTagByDomainServiceIdIn(ids));

        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }

    /**
     * Matches services whose code is in serviceCodes through the repository's findByCodeIsIn.
     */
    public List<DomainService> findByServiceCodes(List<String> serviceCodes) throws Exception {
        Optional<List<DomainService>> result = Optional.ofNullable(domainServiceRepository.findByCodeIsIn(serviceCodes));
        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }

    /**
     * Copies the Iterable from findAll into a new ArrayList, so callers get a List, empty rather
     * than null when there are no rows.
     */
    public List<DomainService> findAll() throws Exception {
        Iterable<DomainService> result = domainServiceRepository.findAll();

        List<DomainService> retList = new ArrayList<>();
        for(DomainService service : result){
            retList.add(service);
        }
        return retList;
    }

    /**
     * serchCon and parentId are passed through as given, with no Optional wrapping or null
     * handling here.
     */
    public List<Map<String, Object>> findAllDomainServicesAndTags(String serchCon, Long parentId) throws Exception {
        return domainServiceRepositoryCustom.findAllDomainServicesAndTags(serchCon, parentId);
    }
}
